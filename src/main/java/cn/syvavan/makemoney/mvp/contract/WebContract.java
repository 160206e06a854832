/*
 * Web page contract: weChatLogin sends a code String and uploadImg a File; unlike LoginContract,
 * the View gets the WeChat result still wrapped in HttpResult.
 */
package cn.syvavan.makemoney.mvp.contract;

import cn.syvavan.makemoney.mvp.model.login.WeChatLoginModel;
import cn.syvavan.makemoney.mvp.model.mine.ImgModel;
import cn.syvavan.makemoney.rx.HttpResult;

import java.io.File;

public interface WebContract {
    interface View {
        void weChatLoginSuccess(HttpResult<WeChatLoginModel> result);

        void showFail(int code, String msg);

        void uploadImgSuccess(ImgModel imgModel);
    }

    interface Presenter {
        void weChatLogin(String code);

        void uploadImg(File file);
    }
}
