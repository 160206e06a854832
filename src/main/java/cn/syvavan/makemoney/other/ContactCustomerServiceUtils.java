/*
 * Opens the Unicorn customer-service chat screen, first tagging the session with the stored user's
 * id and phone when a user record exists. getInstance lazily creates one shared instance and hands
 * it out, and askCustomer does all the work on each call.
 */
package cn.syvavan.makemoney.other;

import android.app.Activity;

import cn.syvavan.makemoney.mvp.model.login.BaseUserModel;
import cn.syvavan.makemoney.utils.SPUtils;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

/**
 * 类描述：跳转网易七鱼客服
 */
public class ContactCustomerServiceUtils {
    private static ContactCustomerServiceUtils instance=null;

    private ContactCustomerServiceUtils() {

    }

    public static ContactCustomerServiceUtils getInstance(){
        if (instance==null) {
            instance = new ContactCustomerServiceUtils();
        }
        return instance;
    }

    public void askCustomer(Activity context) {
        // Clears any identity left from an earlier call, so with no stored user the chat opens
        // without the previous account attached.
        Unicorn.setUserInfo(null);
        YSFUserInfo userInfo  = new YSFUserInfo();
        BaseUserModel model = SPUtils.getUserModel();
        if(model!=null){
            userInfo.userId=String.valueOf(model.getId());
            userInfo.data =model.getPhone();
            Unicorn.setUserInfo(userInfo);
        }
        // If the service reports itself unavailable, the method returns without opening anything
        // or telling the caller.
        if(Unicorn.isServiceAvailable()){

            Unicorn.openServiceActivity(context, "在线客服(8:30-17:00) ",
                    new ConsultSource("https://8.163.com/", "在线客服(8:30-17:00) " ,"在线客服(8:30-17:00)"));

        }
    }



}
