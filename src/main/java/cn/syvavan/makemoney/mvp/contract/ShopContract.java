/*
 * Shop page contract: by shop id, the Presenter loads the shop's TaskModel list and its
 * ShopInfoModel, and follows or unfollows the shop.
 */
package cn.syvavan.makemoney.mvp.contract;

import android.app.Activity;

import cn.syvavan.makemoney.mvp.model.home.TaskModel;
import cn.syvavan.makemoney.mvp.model.mine.ShopInfoModel;
import cn.syvavan.makemoney.rx.HttpResult;

import java.util.List;

public interface ShopContract {
    interface View {
        void getShopListSuccess(List<TaskModel> list);

        void getShopInfoSuccess(ShopInfoModel data);

        void followSuccess(HttpResult<Integer> result);

        void showFail(int code, String msg);
    }

    interface Presenter {
        void getShopList(int id);

        void getShopInfo(int id);

        /**
         * Same shape as FriendContract.follow: an Activity, an id and a follow-or-unfollow
         * boolean, with the result as HttpResult typed to Integer.
         */
        void follow(Activity activity, int shopId, boolean follow);
    }
}
