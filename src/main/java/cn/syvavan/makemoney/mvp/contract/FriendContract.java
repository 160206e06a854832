/*
 * Friend list contract, paged by page number and page size rather than the endId used by other
 * contracts here.
 */
package cn.syvavan.makemoney.mvp.contract;

import android.app.Activity;

import cn.syvavan.makemoney.mvp.model.login.LoginModel;
import cn.syvavan.makemoney.rx.HttpResult;

import java.util.List;

public interface FriendContract {
    interface View {
        void getListSuccess(List<LoginModel> list);

        void followSuccess(HttpResult<Integer> result);

        void showFail(int code, String msg);
    }

    interface Presenter {
        void getList(int type, int page, int pageSize);

        /**
         * The Activity is passed through with the user id, and the boolean picks follow or
         * unfollow; followSuccess carries an HttpResult typed to Integer.
         */
        void follow(Activity activity, int userId, boolean follow);
    }
}
