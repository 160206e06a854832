/*
 * Logout contract: logout takes no arguments, and the View gets an HttpResult or a failure code
 * and message.
 */
package cn.syvavan.makemoney.mvp.contract;

import cn.syvavan.makemoney.rx.HttpResult;

public interface SettingContract {
    interface View {
        void showFail(int code, String msg);

        //退出登录
        void logoutSuccess(HttpResult result);
    }

    interface Presenter {
        //退出登录
        void logout();
    }
}
