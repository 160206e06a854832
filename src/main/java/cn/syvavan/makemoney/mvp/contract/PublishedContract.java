/*
 * Contract for a user's published tasks: list them by status, then cancel, start or pause, end,
 * delete or republish one by id, or load a TaskConfig.
 */
package cn.syvavan.makemoney.mvp.contract;

import cn.syvavan.makemoney.mvp.model.mine.PublishedModel;
import cn.syvavan.makemoney.mvp.model.mine.TaskConfig;
import cn.syvavan.makemoney.rx.HttpResult;

import java.util.List;

public interface PublishedContract {
    interface View {
        void getListSuccess(List<PublishedModel> list);

        void cancelSuccess(PublishedModel item);

        void startSuccess(PublishedModel item);

        void endSuccess(PublishedModel item);

        void delSuccess(HttpResult result);

        void republishSuccess(HttpResult result);

        void taskConfigSuccess(TaskConfig result);

        void showFail(int code, String msg);
    }

    interface Presenter {
        /**
         * status filters the list and endId pages it.
         */
        void getList(int status, int endId);

        /**
         * cancel, start and end report back with a PublishedModel, while del and republish get
         * only a raw HttpResult.
         */
        void cancel(int id);

        /**
         * Takes a start flag (true starts, false pauses) that the other actions lack.
         */
        void start(int id, boolean start);

        void end(int id);

        void del(int id);

        void republish(int id);

        void taskConfig();
    }
}
