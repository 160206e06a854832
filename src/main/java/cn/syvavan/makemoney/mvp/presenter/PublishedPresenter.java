/*
 * Connects the published-tasks screen to the server. Each public method sends one api request
 * through addSubscription, with a SubscriberCallBack wrapping an ApiCallback, and the answer comes
 * back only through mvpView. A success goes to the matching success method on the view, and every
 * failure goes to mvpView.showFail with the server's code and message. No state is kept between
 * calls, so task ids, the status filter and the paging position all come from the caller. The
 * constructor attaches the view before any request method can run.
 */
package cn.syvavan.makemoney.mvp.presenter;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.PublishedContract;
import cn.syvavan.makemoney.mvp.model.mine.PublishedModel;
import cn.syvavan.makemoney.mvp.model.mine.TaskConfig;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class PublishedPresenter extends BasePresenter<PublishedContract.View> implements PublishedContract.Presenter {

    /**
     * attachView is called here, ahead of any request, so every callback below reports to a view
     * that was attached at construction.
     */
    public PublishedPresenter(PublishedContract.View view) {
        super();
        attachView(view);
    }

    @Override
    public void taskConfig() {
        // Requests the task configuration. The view receives only the TaskConfig payload taken out
        // with getData, not the HttpResult wrapper.
        addSubscription(api.taskConfig(),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<TaskConfig>>() {
                    @Override
                    public void onSuccess(HttpResult<TaskConfig> model) {
                        mvpView.taskConfigSuccess(model.getData());
                    }


                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.showFail(code, msg);
                    }

                    // Nothing happens on completion, here or in any callback in this class. The
                    // view learns the outcome only from onSuccess or onFailure.
                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    @Override
    public void getList(int taskStatus, int endId) {
        // taskStatus and endId go unchanged to getPublishedList. Nothing here records the last id
        // received, so the caller must pass the right endId for each page.
        addSubscription(api.getPublishedList(taskStatus, endId),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<List<PublishedModel>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<PublishedModel>> model) {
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
    public void start(int id, boolean start) {
        addSubscription(api.start(id, start),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<PublishedModel>>() {
                    @Override
                    public void onSuccess(HttpResult<PublishedModel> model) {
                        // The toast text follows the start flag captured from the method argument:
                        // true shows "task started" and false shows "task paused". The toast
                        // appears before the updated PublishedModel reaches the view.
                        ToastUtil.toastShortMessage(start ? "任务已开启" : "任务已暂停");
                        mvpView.startSuccess(model.getData());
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
    public void cancel(int id) {
        addSubscription(api.cancel(id),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<PublishedModel>>() {
                    @Override
                    public void onSuccess(HttpResult<PublishedModel> model) {
                        mvpView.cancelSuccess(model.getData());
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
    public void end(int id) {
        // Like start and cancel, this call passes the view the PublishedModel returned for this
        // id, unwrapped with getData.
        addSubscription(api.end(id),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<PublishedModel>>() {
                    @Override
                    public void onSuccess(HttpResult<PublishedModel> model) {
                        mvpView.endSuccess(model.getData());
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
    public void republish(int id) {
        addSubscription(api.republish(id),
                new SubscriberCallBack<>(new ApiCallback<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult model) {
                        // republish and del use a raw HttpResult callback, so the view gets the
                        // whole result rather than a typed payload from getData.
                        mvpView.republishSuccess(model);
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
    public void del(int id) {
        addSubscription(api.del(id),
                new SubscriberCallBack<>(new ApiCallback<HttpResult>() {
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
