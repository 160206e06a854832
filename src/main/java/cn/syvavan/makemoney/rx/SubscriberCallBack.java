/*
 * Adapts an Rx stream to ApiCallback. Each emitted item goes to onSuccess and normal completion
 * goes to onCompleted. An error is first reported as onCompleted and is then, in most cases,
 * turned into onFailure with a code and a user-facing message chosen by exception type.
 */
package cn.syvavan.makemoney.rx;

import android.util.Log;

import cn.syvavan.makemoney.net.ApiException;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SubscriberCallBack<T> extends DisposableObserver<T> {

    private static String TAG = "SubscriberCallBack===";
    private ApiCallback<T> apiCallback;

    public SubscriberCallBack(ApiCallback<T> apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public void onNext(T t) {
        apiCallback.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()));

        // onCompleted also runs on errors, and before onFailure, so it fires once for either way
        // the request ends.
        apiCallback.onCompleted();
        if (e instanceof ApiException) {
            ApiException exception = ((ApiException) e);
            // Codes -1 and -2 take their text from getMessage(); other codes take it from
            // getMsg().
            if (exception.getCode() == -1 || exception.getCode() == -2) {
                apiCallback.onFailure(exception.getCode(), e.getMessage());
            } else {
                apiCallback.onFailure(exception.getCode(), exception.getMsg());
            }
        } else if (e instanceof SocketTimeoutException) {
            apiCallback.onFailure(0, "服务器连接超时");
        } else if (e instanceof ConnectException || e instanceof IllegalArgumentException) {
            apiCallback.onFailure(257, "网络中断，请检查您的网络状态");
        } else if (e instanceof HttpException || e instanceof UnknownHostException || e instanceof SocketException) {
            apiCallback.onFailure(0, "网络异常,请稍候再试");
        } else if (("用户名或密码错误").equals(e.getMessage())) {
            apiCallback.onFailure(0, "用户名或密码错误");
        } else if (("用户不存在").equals(e.getMessage())) {
            // 用户不存在 is reported with the same wrong-credentials text as 用户名或密码错误.
            apiCallback.onFailure(0, "用户名或密码错误");
        } else if (("登陆失效需要重登录").equals(e.getMessage())) {
            // 登录失效时不回调失败
        } else {
            e.printStackTrace();
            apiCallback.onFailure(0, e.getMessage());
        }
    }


    @Override
    public void onComplete() {

        apiCallback.onCompleted();
    }
}
