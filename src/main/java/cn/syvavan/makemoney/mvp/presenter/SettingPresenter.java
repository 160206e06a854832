/*
 * Sends a logout request for the settings screen and reports the outcome to the attached view.
 */
package cn.syvavan.makemoney.mvp.presenter;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.SettingContract;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {

    public SettingPresenter(SettingContract.View view) {
        super();
        attachView(view);
    }

    @Override
    public void logout() {
        addSubscription(api.logout(),
                new SubscriberCallBack<HttpResult>(new ApiCallback<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult model) {
                        // logoutSuccess gets the whole untyped HttpResult because this request has
                        // no typed payload to unwrap. Failures go to showFail as in every other
                        // presenter here.
                        mvpView.logoutSuccess(model);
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
