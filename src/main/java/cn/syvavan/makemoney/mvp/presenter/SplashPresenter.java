/*
 * Loads start-up data for the splash screen: the server configuration, which goes to the view, and
 * the tab list, which is stored through SPUtils instead. The two requests are separate, and
 * nothing here makes one wait for the other.
 */
package cn.syvavan.makemoney.mvp.presenter;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.ConfigModel;
import cn.syvavan.makemoney.mvp.contract.SplashContract;
import cn.syvavan.makemoney.mvp.model.TabModel;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;
import cn.syvavan.makemoney.utils.SPUtils;

import java.util.List;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {

    public SplashPresenter(SplashContract.View view) {
        super();
        attachView(view);
    }

    @Override
    public void getConfig() {
        addSubscription(api.getConfig(),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<ConfigModel>>() {
                    @Override
                    public void onSuccess(HttpResult<ConfigModel> model) {
                        // getConfig on the view receives the ConfigModel unwrapped with getData.
                        mvpView.getConfig(model.getData());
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
    public void getTab() {
        addSubscription(api.getTab(),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<List<TabModel>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<TabModel>> model) {
                        // The tab list is saved with SPUtils.setTab and the view hears nothing on
                        // success. Only a failure reaches it, through showFail, so the view gets
                        // no success signal for this request.
                        SPUtils.setTab(model.getData());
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
