/*
 * Handles profile editing: uploading a local image and submitting changed user data. uploadImg
 * wraps the file at the given path into a one-part multipart body, sends it, and reports the
 * resulting ImgModel to the view. editData sends the BaseUserModel and reports the whole response.
 * Both register their request through addSubscription and route failures to showFail.
 */
package cn.syvavan.makemoney.mvp.presenter;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.EditContract;
import cn.syvavan.makemoney.mvp.model.login.BaseUserModel;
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

public class EditPresenter extends BasePresenter<EditContract.View> implements EditContract.Presenter {
    public EditPresenter(EditContract.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void uploadImg(String path) {
        File file = new File(path);
        List<MultipartBody.Part> partList = new ArrayList<>();
        RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part goes out under the form field name "img" and carries the file's own name, so
        // the server receives the local file name.
        partList.add(MultipartBody.Part.createFormData("img", file.getName(), fileRQ));
        addSubscription(api.uploadImg(partList), new SubscriberCallBack<>(new ApiCallback<HttpResult<ImgModel>>() {
            @Override
            public void onSuccess(HttpResult<ImgModel> model) {
                mvpView.uploadImgSuccess(model.getData());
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
    public void editData(BaseUserModel model) {
        addSubscription(api.changeMineData(model), new SubscriberCallBack<>(new ApiCallback<HttpResult<ImgModel>>() {
            @Override
            public void onSuccess(HttpResult<ImgModel> model) {
                // The full HttpResult is passed rather than getData(), so the view gets the
                // response status and message along with any payload. The model parameter here
                // shadows the editData argument of the same name.
                mvpView.editDataSuccess(model);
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
