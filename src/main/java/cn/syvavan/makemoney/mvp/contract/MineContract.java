/*
 * Profile page contract: one argument-free request loads a MinePageDataModel and another a list of
 * MineServiceModel, with failures sharing showFail.
 */
package cn.syvavan.makemoney.mvp.contract;

import cn.syvavan.makemoney.mvp.model.mine.MinePageDataModel;
import cn.syvavan.makemoney.mvp.model.mine.MineServiceModel;

import java.util.List;

public interface MineContract {
    interface View {
        void getMineDataSuccess(MinePageDataModel data);

        void getMineServiceSuccess(List<MineServiceModel> list);

        void showFail(int code, String msg);
    }

    interface Presenter {
        void getMineData();

        void getMineService();
    }
}
