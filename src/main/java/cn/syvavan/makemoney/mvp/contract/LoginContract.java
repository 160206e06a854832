/*
 * Login contract covering sending a verification code, code login, WeChat login and fetching an IM
 * signature, with one View callback for each request and showFail shared by all.
 */
package cn.syvavan.makemoney.mvp.contract;

import cn.syvavan.makemoney.mvp.model.login.LoginBody;
import cn.syvavan.makemoney.mvp.model.login.LoginModel;
import cn.syvavan.makemoney.mvp.model.login.WeChatLoginModel;
import cn.syvavan.makemoney.rx.HttpResult;

public interface LoginContract {
    interface View {
        void showFail(int code, String msg);

        //发送验证码
        void sendCodeSuccess(HttpResult result);

        //登录
        void loginSuccess(LoginModel loginModel);

        //微信登录
        void weChatLoginSuccess(WeChatLoginModel weChatLoginModel);

        //获取IM签名
        void imUserSignSuccess(HttpResult result);
    }

    /**
     * Every request returns void; the View callbacks take a raw HttpResult for code sending and IM
     * signing but parsed models for both logins.
     */
    interface Presenter {
        //发送验证码
        void sendCode(String mobile, int scene);

        //登录
        void login(LoginBody body);

        //微信登录
        void weChatLogin(String code);

        //获取IM签名
        void imUserSign(String userId);
    }
}
