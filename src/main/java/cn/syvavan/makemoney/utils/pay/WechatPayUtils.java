package cn.syvavan.makemoney.utils.pay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.syvavan.makemoney.App;
import cn.syvavan.makemoney.net.Api;
import cn.syvavan.makemoney.net.ApiClient;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.HttpResultFunc;
import cn.syvavan.makemoney.rx.SubscriberCallBack;
import cn.syvavan.makemoney.utils.ToastUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat pay and WeChat account binding for the web pages (IntentManager.webToNativePage, code
 * 3, payType 2). Pay asks the server for an order and hands it to the WeChat SDK; when that is
 * not possible (no WeChat app) the page is told the order stays unpaid. Bind sends an auth request;
 * the WeChat app hands the code back to WXEntryActivity.
 */
public class WechatPayUtils {
    /** payType values of the page's pay call. */
    static final int PAY_TYPE_ALI = 1;
    static final int PAY_TYPE_WECHAT = 2;
    /** State of the bind auth request; the login screen's request uses another state. */
    public static final String AUTH_STATE_BIND = "wechat_bind_state_make_money";

    private static WechatPayUtils instance;
    private Activity activity;
    private final Api api = ApiClient.getInstance().retrofit().create(Api.class);

    private WechatPayUtils() {
    }

    public static WechatPayUtils getInstance(Activity activity) {
        if (instance == null) {
            instance = new WechatPayUtils();
        }
        instance.activity = activity;
        return instance;
    }

    /** Pays money for the order type (and member type, -1 for none). */
    public void wePay(String money, int type, int memberTypeId) {
        final Activity activity = this.activity;
        api.weChatPay(type, money, memberTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<>())
                .subscribeWith(new SubscriberCallBack<>(new ApiCallback<HttpResult<WeChatPayResp>>() {
                    @Override
                    public void onSuccess(HttpResult<WeChatPayResp> model) {
                        sendPayReq(activity, model.getData());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShort(msg);
                        tellPage(activity, PAY_TYPE_WECHAT, "0", false, msg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    private void sendPayReq(Activity activity, WeChatPayResp order) {
        IWXAPI wxapi = App.getInstance().wxapi;
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showShort("您的设备未安装微信客户端");
            tellPage(activity, PAY_TYPE_WECHAT, "0", false, "未安装微信，订单未支付");
            return;
        }
        if (order == null) {
            tellPage(activity, PAY_TYPE_WECHAT, "0", false, "订单获取失败");
            return;
        }
        PayReq req = new PayReq();
        req.appId = order.getAppId();
        req.partnerId = order.getPartnerId();
        req.prepayId = order.getPrepayId();
        req.packageValue = order.getPackageValue();
        req.nonceStr = order.getNonceStr();
        req.timeStamp = order.getTimeStamp();
        req.sign = order.getSign();
        // Once sent, the WeChat app reports the payment result to the app itself.
        if (!wxapi.sendReq(req)) {
            tellPage(activity, PAY_TYPE_WECHAT, "0", false, "微信支付调起失败，订单未支付");
        }
    }

    /** Asks WeChat to authorize this app, to bind the WeChat account. */
    public void auth() {
        IWXAPI wxapi = App.getInstance().wxapi;
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showShort("您的设备未安装微信客户端");
            tellPage(activity, PAY_TYPE_WECHAT, "1", false, "未安装微信，未绑定");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = AUTH_STATE_BIND;
        wxapi.sendReq(req);
    }

    /**
     * Tells the page in activity (the first WebView on screen) how a pay or bind ended:
     * payResult('{"payType":1|2,"payOrWithdraw":"0"|"1","status":1|0,"msg":...}'), status 1
     * meaning paid / bound.
     */
    static void tellPage(Activity activity, int payType, String payOrWithdraw, boolean success, String msg) {
        if (activity == null) {
            return;
        }
        WebView webView = findWebView(activity.getWindow().getDecorView());
        if (webView == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("payType", payType);
            json.put("payOrWithdraw", payOrWithdraw);
            json.put("status", success ? 1 : 0);
            json.put("msg", msg == null ? "" : msg);
        } catch (JSONException e) {
            return;
        }
        final String call = "javascript:payResult('" + json.toString() + "')";
        webView.post(() -> webView.loadUrl(call));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
