/*
 * Backs the web screen with two server calls: uploading one image file and exchanging a WeChat
 * login code. Results reach the attached view, the upload as an ImgModel and the login as the
 * whole HttpResult<WeChatLoginModel>. Failures from either call go to showFail with their code and
 * message.
 */
package cn.syvavan.makemoney.mvp.presenter;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.WebContract;
import cn.syvavan.makemoney.mvp.model.login.WeChatLoginModel;
import cn.syvavan.makemoney.mvp.model.mine.ImgModel;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WebPresenter extends BasePresenter<WebContract.View> implements WebContract.Presenter {

    public WebPresenter(WebContract.View view) {
        super();
        attachView(view);
    }

    @Override
    public void uploadImg(File file) {
        // The file is wrapped as one multipart part named img, with the file's own name and the
        // multipart/form-data type, and sent as a one-element list. file must be non-null because
        // getName is called on it.
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        parts.add(MultipartBody.Part.createFormData("img", file.getName(), requestBody));
        addSubscription(api.uploadImg(parts),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<ImgModel>>() {
                    @Override
                    public void onSuccess(HttpResult<ImgModel> model) {
                        // The view receives the ImgModel unwrapped with getData.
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
    public void weChatLogin(String code) {
        addSubscription(api.weChatLogin(code),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<WeChatLoginModel>>() {
                    @Override
                    public void onSuccess(HttpResult<WeChatLoginModel> model) {
                        // Unlike uploadImg, this callback gives the view the full HttpResult
                        // rather than getData.
                        mvpView.weChatLoginSuccess(model);
                    }


                    // In this callback, code is the int failure code, which shadows the method's
                    // String login code of the same name.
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
