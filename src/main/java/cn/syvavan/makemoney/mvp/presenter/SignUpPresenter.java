/*
 * Drives the sign-up screen: listing sign-ups by type, signing up for a task, and cancelling,
 * deleting or giving up an existing sign-up. Every method makes one api call through
 * addSubscription and reports back through mvpView, and all failures go to showFail. signUp takes
 * an int id, while the three follow-up actions take a String order id, so the caller needs an
 * order id rather than a task id for them.
 */
package cn.syvavan.makemoney.mvp.presenter;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.SignUpContract;
import cn.syvavan.makemoney.mvp.model.mine.SignModel;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;

import java.util.List;

public class SignUpPresenter extends BasePresenter<SignUpContract.View> implements SignUpContract.Presenter {

    public SignUpPresenter(SignUpContract.View view) {
        super();
        attachView(view);
    }

    /**
     * type goes unchanged to getSignUpList. Unlike the other list calls, no endId is passed, so
     * the request carries no paging cursor.
     */
    @Override
    public void getList(int type) {
        addSubscription(api.getSignUpList(type),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<List<SignModel>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<SignModel>> model) {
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
    public void signUp(int id) {
        addSubscription(api.signUp(id),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<SignModel>>() {
                    @Override
                    public void onSuccess(HttpResult<SignModel> model) {
                        // The view receives the SignModel returned for the new sign-up, unwrapped
                        // with getData.
                        mvpView.signUpSuccess(model.getData());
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
    public void cancelSignUp(String orderId) {
        // cancelSignUp and giveUpSignUp both hand the view an updated SignModel taken out with
        // getData. deleteSignUp, below, passes only the raw HttpResult.
        addSubscription(api.cancelSignUp(orderId),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<SignModel>>() {
                    @Override
                    public void onSuccess(HttpResult<SignModel> model) {
                        mvpView.cancelSignUpSuccess(model.getData());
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
    public void deleteSignUp(String orderId) {
        addSubscription(api.deleteSignUp(orderId),
                new SubscriberCallBack<>(new ApiCallback<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult model) {
                        // Although the view method is named deleteSignUp and not a Success
                        // variant, it is called only on success, with the whole HttpResult.
                        mvpView.deleteSignUp(model);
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
    public void giveUpSignUp(String orderId) {
        addSubscription(api.giveUpSignUp(orderId),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<SignModel>>() {
                    @Override
                    public void onSuccess(HttpResult<SignModel> model) {
                        mvpView.giveUpSignUpSuccess(model.getData());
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
