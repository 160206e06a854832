/*
 * Each request goes through addSubscription with an ApiCallback, and results come back only
 * through the attached view. The message list arrives unwrapped from its HttpResult, the read
 * acknowledgement arrives as the whole HttpResult, and any failure reaches showFail as a code and
 * message.
 */
package cn.syvavan.makemoney.mvp.presenter;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.SystemMsgContract;
import cn.syvavan.makemoney.mvp.model.mine.SystemMsgModel;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;

import java.util.List;

/**
 * Presenter for system messages: listing them page by page and marking one as read.
 */
public class SystemMsgPresenter extends BasePresenter<SystemMsgContract.View> implements SystemMsgContract.Presenter {

    public SystemMsgPresenter(SystemMsgContract.View view) {
        super();
        attachView(view);
    }


    @Override
    public void getMsgList(int endId) {
        // endId is passed straight to getSystemList. The presenter keeps no cursor, so the caller
        // chooses which page to ask for.
        addSubscription(api.getSystemList(endId),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<List<SystemMsgModel>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<SystemMsgModel>> model) {
                        mvpView.getMsgListSuccess(model.getData());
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
    public void readMsg(int id) {
        // Marks the message with this id as read on the server. readMsgSuccess gets the whole
        // HttpResult because this request returns no typed payload.
        addSubscription(api.read(id),
                new SubscriberCallBack<>(new ApiCallback<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult model) {
                        mvpView.readMsgSuccess(model);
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
