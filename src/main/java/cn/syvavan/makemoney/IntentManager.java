/*
 * Opens the app's screens through explicit Intents, with each helper putting its arguments into
 * named extras that the target activity reads back. It also dispatches numbered requests from a
 * web page to native actions. The dispatcher acts on whatever activity ActivityManager reports as
 * current, so one must be in the foreground when it runs. UI work such as dialogs and image
 * loading is posted to that activity's UI thread. Its Map argument holds loosely typed values that
 * are cast in place, so each request code expects particular keys with particular runtime types.
 */
package cn.syvavan.makemoney;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import cn.syvavan.makemoney.mvp.model.mine.PublishedModel;
import cn.syvavan.makemoney.ui.activity.MainActivity;
import cn.syvavan.makemoney.ui.activity.WebActivity;
import cn.syvavan.makemoney.ui.activity.home.PostTaskActivity;
import cn.syvavan.makemoney.ui.activity.home.SearchActivity;
import cn.syvavan.makemoney.ui.activity.im.ChatActivity;
import cn.syvavan.makemoney.ui.activity.login.LoginNumberActivity;
import cn.syvavan.makemoney.ui.activity.login.LoginTypeActivity;
import cn.syvavan.makemoney.ui.activity.mine.ArbitrationActivity;
import cn.syvavan.makemoney.ui.activity.mine.ConversationActivity;
import cn.syvavan.makemoney.ui.activity.mine.EditActivity;
import cn.syvavan.makemoney.ui.activity.mine.FriendActivity;
import cn.syvavan.makemoney.ui.activity.mine.PublishedActivity;
import cn.syvavan.makemoney.ui.activity.mine.SettingActivity;
import cn.syvavan.makemoney.ui.activity.mine.ShopActivity;
import cn.syvavan.makemoney.ui.activity.mine.SignUpActivity;
import cn.syvavan.makemoney.ui.activity.mine.SystemMsgActivity;
import cn.syvavan.makemoney.ui.dialog.DialogListener;
import cn.syvavan.makemoney.ui.dialog.ShareDialog;
import cn.syvavan.makemoney.ui.dialog.UpPriceDialog;
import cn.syvavan.makemoney.utils.ActivityManager;
import cn.syvavan.makemoney.utils.SaveBitmapToPhoto;
import cn.syvavan.makemoney.utils.StringUtil;
import cn.syvavan.makemoney.utils.pay.AliPayUtils;
import cn.syvavan.makemoney.utils.pay.WechatPayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.yanzhenjie.permission.AndPermission;

import java.util.Map;

/**
 * Holds no state: every method is static and starts from the activity it is given, or from the
 * current one.
 */
public class IntentManager {
    /* 跳转登录 */
    public static void toLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginTypeActivity.class);
        // Started for a result with request code 1000, so the caller's onActivityResult sees that
        // code when the login screen finishes; every other helper here uses plain startActivity.
        activity.startActivityForResult(intent, 1000);
    }

    /* 跳转手机号登录 */
    public static void toLoginNumber(Activity activity) {
        Intent intent = new Intent(activity, LoginNumberActivity.class);
        activity.startActivity(intent);
    }

    /* 跳转手机号登录 */
    public static void toLoginNumber(Activity activity, String weChatData) {
        Intent intent = new Intent(activity, LoginNumberActivity.class);
        // The weChatData extra is present only in this overload, so the login screen can tell from
        // its presence which entry path was used.
        intent.putExtra("weChatData", weChatData);
        activity.startActivity(intent);
    }

    /* 跳转主页页面 */
    public static void toMain(Activity activity, int index) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    /* 跳转搜索界面 */
    public static void toSearch(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    /* 跳转发布任务 */
    public static void toPostTask(Activity activity) {
        Intent intent = new Intent(activity, PostTaskActivity.class);
        activity.startActivity(intent);
    }

    /* 跳转发布任务 */
    public static void toPostTask(Activity activity, int taskId) {
        Intent intent = new Intent(activity, PostTaskActivity.class);
        // The same screen opens as in the overload above, but with a taskId extra; the receiving
        // activity can tell the two cases apart by whether the extra is present.
        intent.putExtra("taskId", taskId);
        activity.startActivity(intent);
    }

    /* 跳转修改资料 */
    public static void toEdit(Activity activity) {
        Intent intent = new Intent(activity, EditActivity.class);
        activity.startActivity(intent);
    }

    /* 跳转他人用户店铺 - BrowseUserId */
    public static void toShop(Activity activity, int browseUserId) {
        Intent intent = new Intent(activity, ShopActivity.class);
        intent.putExtra("browseUserId", browseUserId);
        activity.startActivity(intent);
    }

    /* 跳转系统消息 */
    public static void toSystemMsg(Activity activity) {
        Intent intent = new Intent(activity, SystemMsgActivity.class);
        activity.startActivity(intent);
    }

    /* 跳转好友 */
    public static void toFriend(Activity activity, int index) {
        Intent intent = new Intent(activity, FriendActivity.class);
        // Each list screen here takes its index under its own upper-case key, so the key names
        // here and in the receiving activity must stay in step.
        intent.putExtra("FRIEND_INDEX", index);
        activity.startActivity(intent);
    }

    /* 跳转活动报名 */
    public static void toSignUp(Activity activity, int index) {
        Intent intent = new Intent(activity, SignUpActivity.class);
        intent.putExtra("SIGN_UP_INDEX", index);
        activity.startActivity(intent);
    }

    /* 跳转我的发布任务 */
    public static void toPublished(Activity activity, int index) {
        Intent intent = new Intent(activity, PublishedActivity.class);
        intent.putExtra("PUBLISHED_INDEX", index);
        activity.startActivity(intent);
    }

    /* 跳转仲裁 */
    public static void toArbitration(Activity activity, int index) {
        Intent intent = new Intent(activity, ArbitrationActivity.class);
        intent.putExtra("ARBITRATION_INDEX", index);
        activity.startActivity(intent);
    }

    /* 跳转会话 */
    public static void toConversation(Activity activity) {
        Intent intent = new Intent(activity, ConversationActivity.class);
        activity.startActivity(intent);
    }

    /* 跳转设置 */
    public static void toSetting(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /* 跳转聊天 */
    public static void toChat(Activity activity, String id, String chatName) {
        // Builds a one-to-one (C2C) chat descriptor from the peer id and display name and hands it
        // to ChatActivity as the chatInfo extra.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(id);
        chatInfo.setChatName(chatName);
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // Only this helper adds FLAG_ACTIVITY_NEW_TASK, so Android may place ChatActivity in a
        // task that matches its affinity rather than on the caller's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /* 跳转WEB页面 */
    public static void toWeb(Activity activity, String url) {
        /* 判断url */
        if (StringUtil.isEmpty(url)) {
            // When StringUtil reports the url empty, nothing is opened and the caller gets no
            // signal.
            return;
        }

        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("web_url", url);
        activity.startActivity(intent);
    }

    /* web页面调用原生页面 */
    public static void webToNativePage(int code, Map map) {
        /* 获取当前Activity */
        Activity curAtv = ActivityManager.getCurrentActivity();
        // Code 1 opens the raise-price dialog, 2 saves a poster image, 3 pays or binds an account,
        // 4 opens a chat and 5 shares; any other code does nothing.
        switch (code) {

            /* 加价 */
            case 1:
                // The dialog is built and shown inside runOnUiThread because views must be created
                // on the activity's UI thread.
                curAtv.runOnUiThread(() -> {
                    ToastUtil.toastShortMessage("加票");
                    UpPriceDialog upPriceDialog = new UpPriceDialog(curAtv, false, new DialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog, Object o) {
                            dialog.dismiss();
                            // After a confirmed raise, a WebActivity reloads its page so the web
                            // content shows the new price; any other activity only closes the
                            // dialog.
                            if (curAtv instanceof WebActivity) {
                                ((WebActivity) curAtv).webView.reload();
                            }
                        }
                    });
                    PublishedModel publishedModel = new PublishedModel();
                    /* TaskId */
                    String taskId = (String) map.get("taskId");
                    if (!StringUtil.isEmpty(taskId)) {
                        publishedModel.setId(Integer.valueOf(taskId));
                    }

                    /* OriginPrice */
                    String originPrice = (String) map.get("originPrice");
                    if (!StringUtil.isEmpty(originPrice)) {
                        publishedModel.setOriginPrice(Double.valueOf(originPrice));
                    }

                    upPriceDialog.setPublishedModel(publishedModel);
                    upPriceDialog.show();
                });
                break;

            /* 保存海报 */
            case 2:
                // Glide loads imgUrl as a Bitmap, and once it is ready SaveBitmapToPhoto writes it
                // to the gallery; only onResourceReady is overridden, so a failed load saves
                // nothing.
                curAtv.runOnUiThread(() -> Glide.with(curAtv).asBitmap().load(map.get("imgUrl")).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        SaveBitmapToPhoto.saveImageToGallery(curAtv, resource);
                    }
                }));
                break;

            /* 支付提现绑定 */
            case 3:
                // payType is unboxed, so it must be present as an Integer; 2 selects WeChat and 1
                // selects Alipay, and other values do nothing. payOrWithdraw "0" means pay, "1"
                // means bind, and a missing value ends the request before any payment code runs.
                int payType = (int)map.get("payType");
                String payOrWithdraw = (String) map.get("payOrWithdraw");
                if (payOrWithdraw == null) return;
                switch (payType) {
                    /* 微信支付 */
                    case 2:
                        Log.d("=====+++++", "微信");
                        /* 支付 */
                        if (payOrWithdraw.equals("0")) {
                            // money and type are forwarded as given, and memberTypeId falls back
                            // to -1 when the key is absent.
                            WechatPayUtils.getInstance(curAtv).wePay(
                                    (String) map.get("money"),
                                    (Integer) map.get("type"),
                                    map.containsKey("memberTypeId") ? (int) map.get("memberTypeId") : -1
                                    );
                        }
                        /* 绑定 */
                        else if (payOrWithdraw.equals("1") && ((int) map.get("isBind") == 0)) {
                            // Binding starts only when isBind is 0; because the check unboxes
                            // isBind, that key must be present whenever payOrWithdraw is "1".
                            WechatPayUtils.getInstance(curAtv).auth();
                        }
                        break;
                    /* 支付宝支付 */
                    case 1:
                        Log.d("=====+++++", "支付宝");
                        /* 支付 */
                        if (payOrWithdraw.equals("0")) {
                            // Follows the same key rules as the WeChat branch, with the same -1
                            // default for a missing memberTypeId.
                            AliPayUtils.getInstance(curAtv).aliPay(
                                    (String) map.get("money"),
                                    (Integer) map.get("type"),
                                    map.containsKey("memberTypeId") ? (int) map.get("memberTypeId") : -1
                            );
                        }
                        /* 绑定 */
                        else if (payOrWithdraw.equals("1") && ((int) map.get("isBind") == 0)) {
                            AliPayUtils.getInstance(curAtv).bindAliPay();
                        }
                        break;
                }
                break;

            /* 聊天 */
            case 4:
                Log.d("=====+++++", "聊天");
                // bossCode must arrive as an Integer and is turned into the string id the chat
                // expects; for example 1024 becomes "1024".
                toChat(curAtv, String.valueOf((int) map.get("bossCode")), (String) map.get("bossNickName"));
                break;

            /* 分享 */
            case 5:
                // Sharing first requests these runtime permissions.
                String[] permissions = {
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.READ_EXTERNAL_STORAGE"};
                // The share dialog with link, title, icon and desc opens only after AndPermission
                // reports the permissions granted; a denial shows a toast instead.
                AndPermission.with(curAtv)
                        .runtime()
                        .permission(permissions)
                        .onGranted(granted -> {
                            /* 分享 */
                            new ShareDialog(curAtv,
                                    (String) map.get("link"),
                                    (String) map.get("title"),
                                    (String) map.get("icon"),
                                    (String) map.get("desc")).show();
                        })
                        .onDenied(denied -> ToastUtil.toastShortMessage("权限申请不通过"))
                        .start();
                break;
        }
    }
}
