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

        void changeStatusSuccess(HttpResult result, int position);

        void delSuccess(HttpResult result);

        void showFail(int code, String msg);
    }

    interface Presenter {
        void getList(int type);

        /**
         * The View's changeStatusSuccess also receives a position, but delSuccess does not, even
         * though del takes one.
         */
        void changeStatus(int id, int status, int isPublish, int position);

        void del(int id, int position);
    }
}
