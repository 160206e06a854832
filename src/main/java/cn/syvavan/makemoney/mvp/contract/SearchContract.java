/*
 * Keyword task search paged by endId and pageSize, returning a TaskModel list or a failure code
 * and message.
 */
package cn.syvavan.makemoney.mvp.contract;

import cn.syvavan.makemoney.mvp.model.home.TaskModel;

import java.util.List;

public interface SearchContract {
    interface View {
        void searchSuccess(List<TaskModel> list);

        void showFail(int code, String msg);
    }

    interface Presenter {
        void search(String keywords, int endId, int pageSize);
    }
}
