/*
 * Profile-editing contract: editData sends a BaseUserModel and uploadImg a file path as a String,
 * while the View gets an HttpResult, an ImgModel or a failure code and message.
 */
package cn.syvavan.makemoney.mvp.contract;

import cn.syvavan.makemoney.mvp.model.login.BaseUserModel;
import cn.syvavan.makemoney.mvp.model.mine.ImgModel;
import cn.syvavan.makemoney.rx.HttpResult;

public interface EditContract {
    interface View {
        void showFail(int code, String msg);

        //修改资料
        void editDataSuccess(HttpResult result);

        //上传图片
        void uploadImgSuccess(ImgModel imgModel);
    }

    interface Presenter {
        //修改资料
        void editData(BaseUserModel userModel);

        //上传图片
        void uploadImg(String filePath);
    }
}
