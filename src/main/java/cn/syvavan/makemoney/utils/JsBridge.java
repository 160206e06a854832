/*
 * Exposes Java methods to JavaScript in a WebView so web pages can read device and login data and
 * ask the app to open native screens, other apps, the photo picker or toasts. The bridge methods
 * may run off the UI thread, so anything touching views goes through runOnUiThread or
 * mWebView.post. The two device-info methods first use isAppPage to check the current page's host
 * against the app's own hosts, and return "{}" otherwise. They read stored values through SPUtils,
 * build the same JSON map, push it back into the page through its saveDeviceInfo function and also
 * return it. setIsShowToast writes the isShowToast flag that later device-info payloads report.
 */
package cn.syvavan.makemoney.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.syvavan.makemoney.App;
import cn.syvavan.makemoney.Config;
import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.ui.activity.WebActivity;

import com.alibaba.fastjson.JSON;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    private WebView mWebView;
    private Activity activity;

    public JsBridge(WebView web, Activity activity) {
        this.mWebView = web;
        this.activity = activity;
    }

    /**
     * Whether the page shown comes from the app's own host (its API server's or its web pages'):
     * only such a page is given the login token, device id, phone and customer id.
     */
    private boolean isAppPage() {
        // The page URL must be read on the UI thread, so it is wrapped in a FutureTask; url.get()
        // then blocks this thread until the UI thread has run it.
        FutureTask<String> url = new FutureTask<>(mWebView::getUrl);
        activity.runOnUiThread(url);
        try {
            String host = Uri.parse(url.get()).getHost();
            // A page with no host, for example a local file URL, fails the null check and is
            // treated as foreign.
            return host != null && (host.equals(Uri.parse(Config.API_SERVER_URL_TEST).getHost())
                    || host.equals(Uri.parse(Config.WEB_CASH_BALANCE).getHost()));
        } catch (Exception e) {
            // Any failure, such as an interrupted wait or an unparsable URL, counts as a foreign
            // page, so no data is handed out.
            return false;
        }
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        Log.d("======>>>>", "getDeviceInfo");
        if (!isAppPage()) {
            return "{}";
        }
        Map<String, Object> hashMap = new HashMap<>();
        // Each value defaults to "" when nothing is stored, which keeps the casts to String from
        // seeing other types.
        String mGeTuiClientId = (String) SPUtils.get("ge_tui_client_id", "");//个推推送id;
        String token = (String) SPUtils.get("login_token", "");//登录token
        String deviceId = (String) SPUtils.get("DeviceId", "");//deviceId

        hashMap.put("clientId", StringUtil.isEmpty(mGeTuiClientId) ? "" : mGeTuiClientId);
        hashMap.put("channel", "fapp");
        hashMap.put("appVer", "1.1.0");
        hashMap.put("os", 1);
        hashMap.put("packageName", "cn.syvavan.makemoney");
        hashMap.put("token", token);

        hashMap.put("deviceId", StringUtil.isEmpty(deviceId) ? "" : deviceId);
        hashMap.put("deviceCode", StringUtil.isEmpty(deviceId) ? "" : deviceId);
        hashMap.put("udid", StringUtil.isEmpty(deviceId) ? "" : deviceId);
        // The user model is looked up again for each field; with no stored user, phone and
        // customerId are sent as "".
        hashMap.put("phone", StringUtil.isEmpty(SPUtils.getUserModel()) ? "" : SPUtils.getUserModel().getPhone());
        hashMap.put("customerId", StringUtil.isEmpty(SPUtils.getUserModel()) ? "" : SPUtils.getUserModel().getId());
        // Reports 1 until the page calls setIsShowToast, which stores 0.
        hashMap.put("isShowToast",SPUtils.get("isShowToast",1));
        // The JSON text goes inside single quotes in a javascript: URL, so the page's
        // saveDeviceInfo receives it as one string argument.
        final String call = "javascript:saveDeviceInfo('" + new JSONObject(hashMap).toString() + "')";
        /**
         * 通过handler将要执行的java代码转发到主线程中完成
         */
        mWebView.post(() -> mWebView.loadUrl(call));
        // The same map is also returned, so a caller that waits for the result gets the data
        // without relying on the posted callback.
        return new JSONObject(hashMap).toString();
    }

    @JavascriptInterface
    public String saveDeviceInfo() {
        // Builds and delivers exactly the same payload as getDeviceInfo, only without the log
        // line, so changes to one should be mirrored in the other.
        if (!isAppPage()) {
            return "{}";
        }
        Map<String, Object> hashMap = new HashMap<>();
        String mGeTuiClientId = (String) SPUtils.get("ge_tui_client_id", "");//个推推送id;
        String token = (String) SPUtils.get("login_token", "");//登录token
        String deviceId = (String) SPUtils.get("DeviceId", "");//deviceId

        hashMap.put("clientId", StringUtil.isEmpty(mGeTuiClientId) ? "" : mGeTuiClientId);
        hashMap.put("channel", "fapp");
        hashMap.put("appVer", "1.1.0");
        hashMap.put("os", 1);
        hashMap.put("packageName", "cn.syvavan.makemoney");
        hashMap.put("token", token);

        hashMap.put("deviceId", StringUtil.isEmpty(deviceId) ? "" : deviceId);
        hashMap.put("deviceCode", StringUtil.isEmpty(deviceId) ? "" : deviceId);
        hashMap.put("udid", StringUtil.isEmpty(deviceId) ? "" : deviceId);
        hashMap.put("phone", StringUtil.isEmpty(SPUtils.getUserModel()) ? "" : SPUtils.getUserModel().getPhone());
        hashMap.put("customerId", StringUtil.isEmpty(SPUtils.getUserModel()) ? "" : SPUtils.getUserModel().getId());
        hashMap.put("isShowToast",SPUtils.get("isShowToast",1));

        final String call = "javascript:saveDeviceInfo('" + new JSONObject(hashMap).toString() + "')";
        /**
         * 通过handler将要执行的java代码转发到主线程中完成
         */
        mWebView.post(() -> mWebView.loadUrl(call));
        return new JSONObject(hashMap).toString();
    }

    @JavascriptInterface
    public void toLogin() {
        IntentManager.toLogin(activity);
    }

    @JavascriptInterface
    public void toClientHost(String json) throws JSONException {
        //h5统一调客户端页面方法
        Log.d("=====+++++", json);
        JSONObject jsonObject = new JSONObject(json);
        // Expects JSON such as {"pageType":2,"param":"{...}"}; getInt and getString throw
        // JSONException when a key is missing or has the wrong type.
        int pageType = jsonObject.getInt("pageType");
        String param = jsonObject.getString("param");
        // param is itself a JSON string, parsed a second time with fastjson before being handed to
        // IntentManager.
        IntentManager.webToNativePage(pageType, JSON.parseObject(param));
    }

    @JavascriptInterface
    public void toClientPath(String json) throws JSONException {
    }

    @JavascriptInterface
    public void toThirdApp(String json) throws JSONException {
        //调第三方应用页面
        JSONObject jsonObject = new JSONObject(json);
        // appMark carries the package name of the app to open.
        String packageName = jsonObject.getString("appMark");
        if (PackageUtils.checkAppInstalled(activity, packageName)) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            // An installed app with no launcher activity yields a null intent, and then nothing
            // happens.
            if (intent != null) {
                activity.startActivity(intent);
            }
        } else {
            //下载
            String downUrl = jsonObject.getString("downUrl");
            // When the app is missing, downUrl is opened with ACTION_VIEW; if nothing can handle
            // it, startActivity throws ActivityNotFoundException.
            Uri uri = Uri.parse(downUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void appShare(String json) throws JSONException {
    }

    @JavascriptInterface
    public void takePortraitPicture(String params) {
        // 拍摄肖像照
        Log.d("======>>>>", "takePortraitPicture--" + params);
        // The picker uses WebActivity.TAKE_PORTRAIT_PICTURE as its request code; the params string
        // is only logged.
        SelectPhotoUtils.getInstance().selectSinglePhoto(activity, WebActivity.TAKE_PORTRAIT_PICTURE, false, false);

    }


    @JavascriptInterface
    public void setIsShowToast() {
        // After this, every device-info payload reports isShowToast as 0.
        SPUtils.put("isShowToast",0);
    }

    @JavascriptInterface
    public void share(String json) {
        Log.d("share---", json);

    }

    @JavascriptInterface
    public void toWeChatNum() {
        try {
            // Targets the launcher activity of the package com.tencent.mm explicitly.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The intent is started from the application context rather than an activity, which
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            App.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when that package is not installed.
            ToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @JavascriptInterface
    public void setShowMore(String functionName) {
        if (activity instanceof WebActivity) {
            // The icon is changed on the UI thread, while rightTvFun is stored directly on the
            // calling thread; a null or empty function name is stored as "".
            activity.runOnUiThread(() -> ((WebActivity) activity).rightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_more, 0));
            ((WebActivity) activity).rightTvFun = StringUtil.isEmpty(functionName) ? "" : functionName;
        }
    }

    @JavascriptInterface
    public void showNativeToast(String text) {
        android.util.Log.d("======>>>>", text);
        // The text is logged as well as shown.
        ToastUtils.showShort(text);
    }


}
