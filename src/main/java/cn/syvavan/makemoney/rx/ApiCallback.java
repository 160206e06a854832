/*
 * Callbacks that SubscriberCallBack invokes for a request's success, failure and completion.
 */
package cn.syvavan.makemoney.rx;

/**
 *
 * @Des 接口返回回调
 */
public interface ApiCallback<T> {
    void onCompleted();

    void onSuccess(T model);

    void onFailure(int code, String msg);
}
