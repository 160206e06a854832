package cn.syvavan.makemoney.mvp.contract;

import cn.syvavan.makemoney.mvp.model.mine.ArbitrationModel;
import cn.syvavan.makemoney.rx.HttpResult;

import java.util.List;

public interface ArbitrationContract {
    /**
     * Every request can end in showFail instead of its success callback.
     */
    interface View {
        void getListSuccess(List<ArbitrationModel> list);

        void changeStatusSuccess(HttpResult result, int status);

        void delSuccess(HttpResult result);

        void showFail(int code, String msg);
    }

    interface Presenter {
        void getList(int type);

        /**
         * The View's changeStatusSuccess also receives the status that was sent; delSuccess
         * receives only the result.
         */
        void changeStatus(int taskId, int orderId, int arbitraId, int status);

        void del(int type, int arbitraId);
    }
}
