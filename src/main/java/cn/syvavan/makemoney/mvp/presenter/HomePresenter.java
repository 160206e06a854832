/*
 * Feeds the home screen with its banner data and a list of tasks. Each method subscribes to one
 * api call. On success it forwards the unwrapped data from the HttpResult to the matching view
 * method; on failure it passes the code and message to showFail. The two calls share no state and
 * can be made in either order or at the same time.
 */
package cn.syvavan.makemoney.mvp.presenter;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.HomeContract;
import cn.syvavan.makemoney.mvp.model.home.HomeBannerModel;
import cn.syvavan.makemoney.mvp.model.home.TaskModel;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {
    public HomePresenter(HomeContract.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getHomeBanner() {
        addSubscription(api.getHomeBanner(), new SubscriberCallBack<>(new ApiCallback<HttpResult<HomeBannerModel>>() {
            @Override
            public void onSuccess(HttpResult<HomeBannerModel> model) {
                // Only getData() is passed on, so the view never sees the status or message of a
                // successful banner response.
                mvpView.getHomeBannerSuccess(model.getData());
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
    public void getHomeList(int endId) {
        // The endId is forwarded unchanged. This presenter keeps no paging state, so each call
        // stands on its own.
        addSubscription(api.getHomeList(endId), new SubscriberCallBack<>(new ApiCallback<HttpResult<List<TaskModel>>>() {
            @Override
            public void onSuccess(HttpResult<List<TaskModel>> model) {
                // The view receives the task list exactly as the server returned it; combining it
                // with earlier results is left to the view.
                mvpView.getHomeListSuccess(model.getData());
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
