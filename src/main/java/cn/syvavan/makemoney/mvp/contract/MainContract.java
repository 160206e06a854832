/*
 * Startup contract: init takes a user id String and reports through initSuccess, while
 * versionCheck needs an Activity and has no View callback.
 */
package cn.syvavan.makemoney.mvp.contract;

import android.app.Activity;

import cn.syvavan.makemoney.rx.HttpResult;

public interface MainContract {
    interface View {
        void initSuccess(HttpResult result);

        void showFail(int code, String msg);
    }

    interface Presenter {
        void init(String userId);

        void versionCheck(Activity activity);
    }
}
