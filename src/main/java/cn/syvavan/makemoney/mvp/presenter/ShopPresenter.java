/*
 * Serves the shop page. It loads a shop's details and its task list by shop id, and it follows or
 * unfollows a user. Each call is one api request registered with addSubscription, and results come
 * back through mvpView, with every failure routed to showFail. Nothing here orders the two loads
 * relative to each other, so the view must handle each result on its own.
 */
package cn.syvavan.makemoney.mvp.presenter;

import android.app.Activity;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.ShopContract;
import cn.syvavan.makemoney.mvp.model.home.TaskModel;
import cn.syvavan.makemoney.mvp.model.mine.ShopInfoModel;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;
import cn.syvavan.makemoney.utils.ToastUtils;

import java.util.List;

public class ShopPresenter extends BasePresenter<ShopContract.View> implements ShopContract.Presenter {

    public ShopPresenter(ShopContract.View view) {
        super();
        attachView(view);
    }

    @Override
    public void getShopInfo(int shopId) {
        // The view receives only the ShopInfoModel taken out with getData.
        addSubscription(api.getShopInfo(shopId),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<ShopInfoModel>>() {
                    @Override
                    public void onSuccess(HttpResult<ShopInfoModel> model) {
                        mvpView.getShopInfoSuccess(model.getData());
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
    public void getShopList(int shopId) {
        addSubscription(api.getShopList(shopId),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<List<TaskModel>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<TaskModel>> model) {
                        mvpView.getShopListSuccess(model.getData());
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

    /**
     * Both branches come down to netFollow(userId, isFollow): the flag passes straight through as
     * the follow value.
     */
    @Override
    public void follow(Activity activity, int userId, boolean isFollow) {
        if (!isFollow) {
            netFollow(userId, false);
        } else {
            netFollow(userId, true);
        }
    }

    private void netFollow(int userId, boolean follow) {
        addSubscription(api.follow(userId, follow),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<Integer>>() {
                    @Override
                    public void onSuccess(HttpResult<Integer> model) {
                        // Only a follow shows the "followed successfully" toast, while an unfollow
                        // succeeds without one. Both cases reach followSuccess with the whole
                        // HttpResult<Integer>, not just its data.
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
