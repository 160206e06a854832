package cn.syvavan.makemoney.mvp.contract;

import cn.syvavan.makemoney.mvp.ConfigModel;

/**
 * The View's getConfig receives a ConfigModel; getTab has no matching View callback in this
 * contract.
 */
public interface SplashContract {
    interface View {
        void getConfig(ConfigModel configModel);

        void showFail(int code, String msg);
    }

    interface Presenter {
        void getTab();

        void getConfig();
    }
}
