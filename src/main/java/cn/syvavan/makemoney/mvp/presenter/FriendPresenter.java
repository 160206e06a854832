/*
 * Serves a user list screen: it fetches users of a given type and follows or unfollows a user by
 * id. Both requests go through addSubscription with a callback that forwards success to the view
 * and failures to showFail with code and message. follow passes its flag on to netFollow. When a
 * follow succeeds, netFollow also shows a short confirmation toast before notifying the view.
 */
package cn.syvavan.makemoney.mvp.presenter;

import android.app.Activity;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.FriendContract;
import cn.syvavan.makemoney.mvp.model.login.LoginModel;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;
import cn.syvavan.makemoney.utils.ToastUtils;

import java.util.List;

public class FriendPresenter extends BasePresenter<FriendContract.View> implements FriendContract.Presenter {
    public FriendPresenter(FriendContract.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getList(int type, int page, int pageSize) {
        addSubscription(api.getList(type), new SubscriberCallBack<>(new ApiCallback<HttpResult<List<LoginModel>>>() {
            @Override
            public void onSuccess(HttpResult<List<LoginModel>> model) {
                mvpView.getListSuccess(model.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFail(code, msg);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    @Override
    public void follow(Activity activity, int id, boolean like) {
        // Both branches call netFollow with the same value as like: like=true sends follow=true,
        // and like=false sends follow=false.
        if (!like) {
            netFollow(id, false);
        } else {
            netFollow(id, true);
        }
    }

    private void netFollow(int id, boolean follow) {
        addSubscription(api.follow(id, follow), new SubscriberCallBack<>(new ApiCallback<HttpResult<Integer>>() {
            @Override
            public void onSuccess(HttpResult<Integer> model) {
                // The toast appears only when following; a successful unfollow notifies the view
                // without a toast.
                if (follow) {
                    ToastUtils.showShort("关注成功");
                }
                mvpView.followSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showFail(code, msg);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

}
