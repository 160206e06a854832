/*
 * Performs two start-up tasks for the main screen: checking for an app update and signing the user
 * in to IM. versionCheck reads the VersionBean from the response and opens a VersionDialog on the
 * given Activity when its update flag is nonzero; it does not call the view. init sends the same
 * imSign request as the login screen and reports the whole response to the view. Failures of
 * either call go to showFail.
 */
package cn.syvavan.makemoney.mvp.presenter;

import android.app.Activity;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.MainContract;
import cn.syvavan.makemoney.mvp.model.VersionBean;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;
import cn.syvavan.makemoney.ui.dialog.VersionDialog;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {
    public MainPresenter(MainContract.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void versionCheck(Activity context) {
        addSubscription(api.versionCheck(), new SubscriberCallBack<>(new ApiCallback<HttpResult<VersionBean>>() {
            @Override
            public void onSuccess(HttpResult<VersionBean> model) {
                VersionBean data = model.getData();
                // With update equal to 0 nothing is shown and the view is not called, so a check
                // that finds no update ends silently.
                if (data.getUpdate() != 0) {
                    new VersionDialog(context, data).show();
                }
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
    public void init(String userId) {
        addSubscription(api.imSign(userId), new SubscriberCallBack<>(new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult model) {
                mvpView.initSuccess(model);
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
