/*
 * Runs a task search for the search screen. The matching TaskModel list, or the failure code and
 * message, goes to the attached view.
 */
package cn.syvavan.makemoney.mvp.presenter;

import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.mvp.contract.SearchContract;
import cn.syvavan.makemoney.mvp.model.home.TaskModel;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    public SearchPresenter(SearchContract.View view) {
        super();
        attachView(view);
    }

    @Override
    public void search(String keywords, int endId, int pageSize) {
        // keywords, endId and pageSize are forwarded unchanged. There is no local check for empty
        // keywords and no stored cursor, so each call must carry its own endId.
        addSubscription(api.searchTask(keywords, endId, pageSize),
                new SubscriberCallBack<>(new ApiCallback<HttpResult<List<TaskModel>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<TaskModel>> model) {
                        mvpView.searchSuccess(model.getData());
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
