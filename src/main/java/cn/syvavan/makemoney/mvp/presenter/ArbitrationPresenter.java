/*
 * Drives the arbitration screen through three server calls: listing arbitrations of a given type,
 * changing an arbitration's status, and deleting one. Each method passes an api observable and a
 * SubscriberCallBack wrapping an ApiCallback to addSubscription. The view attached in the
 * constructor then receives either a success method or showFail with the error code and message.
 * No state is kept between calls, so requests can be made in any order once the view is attached.
 */
package cn.syvavan.makemoney.mvp.presenter;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.ArbitrationContract;
import cn.syvavan.makemoney.mvp.model.mine.ArbitrationModel;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;

import java.util.List;

public class ArbitrationPresenter extends BasePresenter<ArbitrationContract.View> implements ArbitrationContract.Presenter {
    public ArbitrationPresenter(ArbitrationContract.View mvpView) {
        // The view must be attached here before any request, because every callback reaches it
        // through mvpView.
        attachView(mvpView);
    }

    @Override
    public void getList(int type) {
        addSubscription(api.getArbitrationList(type), new SubscriberCallBack<>(new ApiCallback<HttpResult<List<ArbitrationModel>>>() {
            @Override
            public void onSuccess(HttpResult<List<ArbitrationModel>> model) {
                mvpView.getListSuccess(model.getData());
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
    public void changeStatus(int taskId, int orderId, int arbitraId, int status) {
        addSubscription(api.arbitrationStatus(taskId, orderId, arbitraId, status), new SubscriberCallBack<>(new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult model) {
                // The status comes from the captured argument, not from the response, so the view
                // learns which change succeeded even though the result body has no typed payload.
                mvpView.changeStatusSuccess(model, status);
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
    public void del(int type, int arbitraId) {
        addSubscription(api.arbitrationDelete(type, arbitraId), new SubscriberCallBack<>(new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult model) {
                mvpView.delSuccess(model);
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
