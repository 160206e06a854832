/*
 * Backs the task posting screen. It loads the timeline config and the user's account, fetches an
 * existing task by id, uploads images and submits a PostTaskModel. Each method registers one api
 * request through addSubscription with a callback. On success the view gets the unwrapped data,
 * except for postTask, which passes the whole HttpResult; failures go to showFail. Image uploads
 * send the caller's path and type back with the result, so the view can match each returned image
 * to the request that produced it. The other calls are independent and keep no state here.
 */
package cn.syvavan.makemoney.mvp.presenter;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.PostTaskContract;
import cn.syvavan.makemoney.mvp.model.home.PostTaskModel;
import cn.syvavan.makemoney.mvp.model.home.TimeLineModel;
import cn.syvavan.makemoney.mvp.model.mine.AccountModel;
import cn.syvavan.makemoney.mvp.model.mine.ImgModel;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostTaskPresenter extends BasePresenter<PostTaskContract.View> implements PostTaskContract.Presenter {
    public PostTaskPresenter(PostTaskContract.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getTimeLineConfig() {
        addSubscription(api.getTimeline(), new SubscriberCallBack<>(new ApiCallback<HttpResult<TimeLineModel>>() {
            @Override
            public void onSuccess(HttpResult<TimeLineModel> model) {
                mvpView.getTimeLineConfigSuccess(model.getData());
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
    public void getAccount() {
        addSubscription(api.getAccount(), new SubscriberCallBack<>(new ApiCallback<HttpResult<AccountModel>>() {
            @Override
            public void onSuccess(HttpResult<AccountModel> model) {
                mvpView.getAccountSuccess(model.getData());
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

    /**
     * The upload reads only the file. Path and type are not used for the request and are only
     * echoed back to the view.
     */
    @Override
    public void uploadImg(String path, int type, File file) {
        //转换成MultiPart形式
        List<MultipartBody.Part> partList = new ArrayList<>();
        // The file part is labelled multipart/form-data rather than an image type, and the same
        // body is built whatever the file's format.
        RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part uses the form field "img" and the file's own name, the same layout
        // EditPresenter sends, and both presenters upload through the same api.uploadImg call.
        partList.add(MultipartBody.Part.createFormData("img", file.getName(), fileRQ));
        addSubscription(api.uploadImg(partList), new SubscriberCallBack<>(new ApiCallback<HttpResult<ImgModel>>() {
            @Override
            public void onSuccess(HttpResult<ImgModel> model) {
                // Path and type are the arguments captured by this call, so overlapping uploads
                // each report their own values.
                mvpView.uploadImgSuccess(model.getData(), path, type);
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
    public void postTask(PostTaskModel taskModel) {
        // Submission reports the whole HttpResult, so the view gets the server's status and
        // message instead of a typed payload.
        addSubscription(api.postTask(taskModel), new SubscriberCallBack<>(new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult model) {
                mvpView.postTaskSuccess(model);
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
    public void getTask(int taskId) {
        // The task detail comes back as the same PostTaskModel type that postTask sends.
        addSubscription(api.getTaskDetail(taskId), new SubscriberCallBack<>(new ApiCallback<HttpResult<PostTaskModel>>() {
            @Override
            public void onSuccess(HttpResult<PostTaskModel> model) {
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
