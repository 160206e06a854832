/*
 * Home screen contract: a task list paged by endId and a banner, with both requests sharing
 * showFail for errors.
 */
package cn.syvavan.makemoney.mvp.contract;

import cn.syvavan.makemoney.mvp.model.home.HomeBannerModel;
import cn.syvavan.makemoney.mvp.model.home.TaskModel;

import java.util.List;

public interface HomeContract {
    interface View {
        void getHomeListSuccess(List<TaskModel> responseModels);

        void getHomeBannerSuccess(HomeBannerModel bean);

        void showFail(int code, String msg);
    }

    interface Presenter {
        /**
         * Results after the given endId arrive in getHomeListSuccess.
         */
        void getHomeList(int endId);

        /**
         * Takes no arguments, and its result arrives as a single HomeBannerModel rather than a
         * list.
         */
        void getHomeBanner();
    }
}
