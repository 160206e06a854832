/*
 * System message contract: messages load in pages after endId, and readMsg takes one message id
 * and reports back with a raw HttpResult.
 */
package cn.syvavan.makemoney.mvp.contract;

import cn.syvavan.makemoney.mvp.model.mine.SystemMsgModel;
import cn.syvavan.makemoney.rx.HttpResult;

import java.util.List;

public interface SystemMsgContract {
    interface View {
        void getMsgListSuccess(List<SystemMsgModel> list);

        void readMsgSuccess(HttpResult result);

        void showFail(int code, String msg);
    }

    interface Presenter {
        void getMsgList(int endId);

        void readMsg(int id);
    }
}
