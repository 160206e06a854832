package cn.syvavan.makemoney.utils;

import android.app.Activity;
import android.content.Intent;

import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.other.ContactCustomerServiceUtils;
import cn.syvavan.makemoney.ui.activity.home.PostTaskActivity;
import cn.syvavan.makemoney.ui.activity.mine.ArbitrationActivity;
import cn.syvavan.makemoney.ui.activity.mine.ConversationActivity;
import cn.syvavan.makemoney.ui.activity.mine.FriendActivity;
import cn.syvavan.makemoney.ui.activity.mine.PublishedActivity;
import cn.syvavan.makemoney.ui.activity.mine.SettingActivity;
import cn.syvavan.makemoney.ui.activity.mine.SignUpActivity;
import cn.syvavan.makemoney.ui.activity.mine.SystemMsgActivity;

public class PageNumberUtil {
    public static String httpsPage="https://";
    public static String httpPage="http://";
    public static String NativePage="MAKE_MONEY_PAGE_INDEX/?";

    public static boolean isNativePage(String data){
        // Only data is upper-cased, so "make_money_page_index/?Page=1" also matches; the prefix
        // constant is already upper case.
        return data.toUpperCase().startsWith(NativePage);
    }
    public static boolean isH5Page(String data){
        return data.startsWith(httpPage)||data.startsWith(httpsPage);
    }

    public static void url2Page(Activity activity, String shortUrl){
        if (StringUtil.isEmpty(shortUrl)) {
            return;
        }

        if(isNativePage(shortUrl)){
            Intent intent=new Intent();
            Class cls=getClassPage(activity,shortUrl);
            if(cls!=null){
                intent.setClass(activity,cls);
                activity.startActivity(intent);
            }
        }else {
            if(shortUrl.contains(httpPage)||shortUrl.contains(httpsPage)){
                IntentManager.toWeb(activity,shortUrl);
            }
        }
    }

    public static Class getClassPage(Activity activity, String url){
        // Removes the prefix by length and splits the query on "&":
        // "MAKE_MONEY_PAGE_INDEX/?Page=3&x=1" gives ["Page=3", "x=1"].
        String[] split = url.substring(NativePage.length()).split("&");
        String type="";
        for (String s : split) {
            if(s.startsWith("Page")){
                // substring(5) skips "Page=", so "Page=3" gives "3"; the parameter name is matched
                // case-sensitively, and the last Page parameter wins.
                type=s.substring(5);
            }
        }
        if(type.isEmpty()){
            // Without a Page parameter no screen is chosen.
            return null;
        }
        // A non-numeric value such as "Page=abc" makes parseInt throw NumberFormatException;
        // numbers outside 0 to 8 fall through to null.
        switch (Integer.parseInt(type)){
            //0发布任务、1系统消息、2会话、3申请仲裁、4联系客服、5邀请好友、6系统设置、7发布记录、8我的接单
            case 0:
                return PostTaskActivity.class;
            case 1:
                return SystemMsgActivity.class;
            case 2:
                return ConversationActivity.class;
            case 3:
                return ArbitrationActivity.class;
            case 4:
                    // Number 4 opens no activity: the contact flow starts here and null stops
                    // url2Page from starting anything.
                    ContactCustomerServiceUtils.getInstance().askCustomer(activity);
                return null;
            case 5:
                return FriendActivity.class;
            case 6:
                return SettingActivity.class;
            case 7:
                return PublishedActivity.class;
            case 8:
                return SignUpActivity.class;

        }
        return null;
    }
}
