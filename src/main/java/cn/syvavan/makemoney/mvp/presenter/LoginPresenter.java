/*
 * Runs the login flow against the server: it sends a verification code to a phone, logs in with a
 * LoginBody, signs the user in to IM, and logs in with a WeChat code. Each method registers one
 * api request through addSubscription with a callback. The callback calls the view's matching
 * success method or showFail with the error code and message. Nothing is stored here, so any
 * ordering between these calls has to be arranged by the view from its success callbacks.
 */
package cn.syvavan.makemoney.mvp.presenter;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.LoginContract;
import cn.syvavan.makemoney.mvp.model.login.LoginBody;
import cn.syvavan.makemoney.mvp.model.login.LoginModel;
import cn.syvavan.makemoney.mvp.model.login.WeChatLoginModel;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    public LoginPresenter(LoginContract.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void sendCode(String phone, int type) {
        addSubscription(api.sendCode(phone, type), new SubscriberCallBack<>(new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult model) {
                // The whole response is passed on, since this request declares no typed payload.
                mvpView.sendCodeSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFail(code, msg);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    @Override
    public void login(LoginBody loginBody) {
        addSubscription(api.login(loginBody), new SubscriberCallBack<>(new ApiCallback<HttpResult<LoginModel>>() {
            @Override
            public void onSuccess(HttpResult<LoginModel> model) {
                mvpView.loginSuccess(model.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFail(code, msg);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    @Override
    public void imUserSign(String userId) {
        addSubscription(api.imSign(userId), new SubscriberCallBack<>(new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult model) {
                mvpView.imUserSignSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFail(code, msg);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    @Override
    public void weChatLogin(String code) {
        // The code argument is forwarded unchanged; it is separate from the int code that
        // onFailure later receives.
        addSubscription(api.weChatLogin(code), new SubscriberCallBack<>(new ApiCallback<HttpResult<WeChatLoginModel>>() {
            @Override
            public void onSuccess(HttpResult<WeChatLoginModel> model) {
                // Unlike sendCode and imUserSign, login and weChatLogin give the view the
                // unwrapped data model rather than the HttpResult.
                mvpView.weChatLoginSuccess(model.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFail(code, msg);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }
}
