/*
 * Task list contract: the Presenter fetches tasks by a TaskFilterModel and a list of task types,
 * and the View gets each list or a failure code and message.
 */
package cn.syvavan.makemoney.mvp.contract;

import cn.syvavan.makemoney.mvp.model.dt.TaskFilterModel;
import cn.syvavan.makemoney.mvp.model.dt.TaskTypeModel;
import cn.syvavan.makemoney.mvp.model.home.TaskModel;

import java.util.List;

public interface DTContract {
    interface View {
        void getTaskSuccess(List<TaskModel> list);

        void getTaskTypeConfigSuccess(List<TaskTypeModel> list);

        void showFail(int code, String msg);
    }

    interface Presenter {
        void getTask(TaskFilterModel filterModel);

        void getTaskTypeConfig();
    }
}
