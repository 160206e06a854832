/*
 * Loads the two parts of the personal page: the page data and the list of service entries. Each
 * method subscribes to its own api call and forwards getData() to its own view success method,
 * with failures going to showFail. When both are requested together, the view may see either
 * result first.
 */
package cn.syvavan.makemoney.mvp.presenter;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.MineContract;
import cn.syvavan.makemoney.mvp.model.mine.MinePageDataModel;
import cn.syvavan.makemoney.mvp.model.mine.MineServiceModel;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;

import java.util.List;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {
    public MinePresenter(MineContract.View mvpView) {
        attachView(mvpView);
    }


    @Override
    public void getMineData() {
        addSubscription(api.getMinePageData(), new SubscriberCallBack<>(new ApiCallback<HttpResult<MinePageDataModel>>() {
            @Override
            public void onSuccess(HttpResult<MinePageDataModel> model) {
                // Page data and the service list arrive through separate callbacks, so a failure
                // of one does not stop the other from being shown.
                mvpView.getMineDataSuccess(model.getData());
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
    public void getMineService() {
        addSubscription(api.getMineService(), new SubscriberCallBack<>(new ApiCallback<HttpResult<List<MineServiceModel>>>() {
            @Override
            public void onSuccess(HttpResult<List<MineServiceModel>> model) {
                mvpView.getMineServiceSuccess(model.getData());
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
