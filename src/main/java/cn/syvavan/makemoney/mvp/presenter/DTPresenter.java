/*
 * Loads the data for the task-browsing screen: the task types used for filtering and the tasks
 * that match a filter. Both calls take the same route: an api observable is registered through
 * addSubscription with a callback. On success the callback forwards the unwrapped data to the
 * view; on failure it passes the code and message to showFail. The two requests share no state, so
 * the view can ask for tasks before or after the type config.
 */
package cn.syvavan.makemoney.mvp.presenter;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.DTContract;
import cn.syvavan.makemoney.mvp.model.dt.TaskFilterModel;
import cn.syvavan.makemoney.mvp.model.dt.TaskTypeModel;
import cn.syvavan.makemoney.mvp.model.home.TaskModel;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;

import java.util.List;

public class DTPresenter extends BasePresenter<DTContract.View> implements DTContract.Presenter {
    public DTPresenter(DTContract.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getTaskTypeConfig() {
        addSubscription(api.getTaskType(), new SubscriberCallBack<>(new ApiCallback<HttpResult<List<TaskTypeModel>>>() {
            @Override
            public void onSuccess(HttpResult<List<TaskTypeModel>> model) {
                mvpView.getTaskTypeConfigSuccess(model.getData());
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
    public void getTask(TaskFilterModel filterModel) {
        // The whole filter object is handed to the api call as it is; this presenter reads none of
        // its fields.
        addSubscription(api.getDTTask(filterModel), new SubscriberCallBack<>(new ApiCallback<HttpResult<List<TaskModel>>>() {
            @Override
            public void onSuccess(HttpResult<List<TaskModel>> model) {
                mvpView.getTaskSuccess(model.getData());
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
