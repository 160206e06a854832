/*
 * Task publishing contract: the Presenter loads timeline config, account data and an existing task
 * by id, uploads images and posts a PostTaskModel, and the View gets one callback for each.
 */
package cn.syvavan.makemoney.mvp.contract;

import cn.syvavan.makemoney.mvp.model.home.PostTaskModel;
import cn.syvavan.makemoney.mvp.model.home.TimeLineModel;
import cn.syvavan.makemoney.mvp.model.mine.AccountModel;
import cn.syvavan.makemoney.mvp.model.mine.ImgModel;
import cn.syvavan.makemoney.rx.HttpResult;

import java.io.File;

public interface PostTaskContract {
    interface View {
        void getTimeLineConfigSuccess(TimeLineModel config);

        void uploadImgSuccess(ImgModel imgModel, String path, int type);

        void postTaskSuccess(HttpResult result);

        void showFail(int code, String msg);

        void getTaskSuccess(PostTaskModel taskModel);

        void getAccountSuccess(AccountModel accountModel);
    }

    interface Presenter {
        void getTimeLineConfig();

        /**
         * The path arrives both as a String and as a File, and uploadImgSuccess hands the path and
         * type back with the ImgModel.
         */
        void uploadImg(String path, int type, File file);

        void postTask(PostTaskModel taskModel);

        /**
         * Loads one PostTaskModel by id, the same type that postTask sends.
         */
        void getTask(int id);

        void getAccount();
    }
}
