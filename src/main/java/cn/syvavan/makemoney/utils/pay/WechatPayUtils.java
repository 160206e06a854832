package cn.syvavan.makemoney.utils.pay;

import android.app.Activity;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * WeChat pay and WeChat account binding for the web pages (IntentManager.webToNativePage, code
 * 3, payType 2). Pay asks the server for an order and hands it to the WeChat SDK; when that is
 * not possible (no WeChat app) the user is told by toast. Bind sends an auth request;
 * the WeChat app hands the code back to WXEntryActivity.
 */
public class WechatPayUtils {
    /** State of the bind auth request; the login screen's request uses another state. */
    public static final String AUTH_STATE_BIND = "wechat_bind_state_make_money";

    private static WechatPayUtils instance;
    private final Api api = ApiClient.getInstance().retrofit().create(Api.class);

    private WechatPayUtils() {
    }

    public static WechatPayUtils getInstance(Activity activity) {
        if (instance == null) {
            instance = new WechatPayUtils();
        }
        return instance;
    }

    /** Pays money for the order type (and member type, -1 for none). */
    public void wePay(String money, int type, int memberTypeId) {
        api.weChatPay(type, money, memberTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<>())
                .subscribeWith(new SubscriberCallBack<>(new ApiCallback<HttpResult<WeChatPayResp>>() {
                    @Override
                    public void onSuccess(HttpResult<WeChatPayResp> model) {
                        sendPayReq(model.getData());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    private void sendPayReq(WeChatPayResp order) {
        IWXAPI wxapi = App.getInstance().wxapi;
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showShort("您的设备未安装微信客户端");
            return;
        }
        if (order == null) {
            ToastUtils.showShort("订单获取失败");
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
            ToastUtils.showShort("微信支付调起失败，订单未支付");
        }
    }

    /** Asks WeChat to authorize this app, to bind the WeChat account. */
    public void auth() {
        IWXAPI wxapi = App.getInstance().wxapi;
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showShort("您的设备未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = AUTH_STATE_BIND;
        wxapi.sendReq(req);
    }
}
