package cn.syvavan.makemoney.utils.pay;

import android.app.Activity;

import cn.syvavan.makemoney.net.Api;
import cn.syvavan.makemoney.net.ApiClient;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.HttpResultFunc;
import cn.syvavan.makemoney.rx.SubscriberCallBack;
import cn.syvavan.makemoney.utils.ToastUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Alipay pay and Alipay account binding for the web pages (IntentManager.webToNativePage, code
 * 3, payType 1). Both ask the server first (the order string / the auth parameters) and hand the
 * answer to Alipay, off the main thread as its SDK requires; a granted authorization goes back to the
 * server (aliBindCallBack), which binds the account. The user is told by toast what did not go through.
 *
 * The Alipay SDK is not available: its PayTask and AuthTask are stand-ins (stubs/java/com/alipay) that
 * answer resultStatus 4000, so an order always stays unpaid and an account is never bound.
 */
public class AliPayUtils {
    /** resultStatus of a paid order / a granted authorization. */
    private static final String STATUS_SUCCESS = "9000";

    private static AliPayUtils instance;
    private Activity activity;
    private final Api api = ApiClient.getInstance().retrofit().create(Api.class);

    private AliPayUtils() {
    }

    public static AliPayUtils getInstance(Activity activity) {
        if (instance == null) {
            instance = new AliPayUtils();
        }
        instance.activity = activity;
        return instance;
    }

    /** Pays money for the order type (and member type, -1 for none). */
    public void aliPay(String money, int type, int memberTypeId) {
        final Activity activity = this.activity;
        api.aliPay(money, type, memberTypeId)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc())
                // data is the signed order string.
                .map(model -> new PayTask(activity).payV2(String.valueOf(((HttpResult) model).getData()), true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SubscriberCallBack<>(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        boolean paid = STATUS_SUCCESS.equals(result.get("resultStatus"));
                        if (!paid) {
                            ToastUtils.showShort(result.get("memo"));
                        }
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

    /** Binds the user's Alipay account: the server gives the auth parameters for Alipay. */
    public void bindAliPay() {
        final Activity activity = this.activity;
        api.aliBind()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .map(model -> new AuthTask(activity).authV2(model.getData() == null ? "" : model.getData().getAuthInfo(), true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SubscriberCallBack<>(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        boolean bound = STATUS_SUCCESS.equals(result.get("resultStatus"));
                        if (!bound) {
                            ToastUtils.showShort(result.get("memo"));
                        } else {
                            bindCallBack(result.get("result"));
                        }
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

    /** Hands Alipay's result of a granted authorization to the server, which binds the account. */
    private void bindCallBack(String authResult) {
        api.aliBindCallBack(authResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc())
                .subscribeWith(new SubscriberCallBack<>(new ApiCallback<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult model) {
                        ToastUtils.showShort(model.getMessage());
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
}
