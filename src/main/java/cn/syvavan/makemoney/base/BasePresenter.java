/*
 * Base presenter holding an API proxy from ApiClient's Retrofit, the attached view, and a
 * CompositeDisposable that is created on demand. addSubscription subscribes a request and tracks
 * it; detachView drops the view and then disposes every tracked subscription.
 */
package cn.syvavan.makemoney.base;

import cn.syvavan.makemoney.net.Api;
import cn.syvavan.makemoney.net.ApiClient;
import cn.syvavan.makemoney.rx.HttpResultFunc;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BasePresenter<V> implements Presenter<V> {

    public Api api;
    public V mvpView;
    /**
     * Null until the first addSubscription and again after onUnsubscribe; the next add creates a
     * new container.
     */
    private CompositeDisposable mCompositeSubscription;

    public BasePresenter() {
        // Each presenter builds its own Api proxy from the shared Retrofit instance.
        api = ApiClient.getInstance().retrofit().create(Api.class);
    }

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        if (mvpView != null) {
            mvpView = null;
        }

        onUnsubscribe();
    }

    /**
     * 取消注册，以避免内存泄露
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null) {
            // clear disposes every tracked subscription; the field is then set to null so later
            // adds start with a fresh container.
            mCompositeSubscription.clear();
            mCompositeSubscription = null;
        }
    }

    public void addSubscription(Observable observable, Observer observer) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
         // Work runs on the io scheduler. Results pass through HttpResultFunc on the main thread
         // before reaching the observer.
        // The observer must also implement Disposable, or this cast throws.
        mCompositeSubscription.add((Disposable) observable.subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .map(new HttpResultFunc())
                  .subscribeWith(observer));
    }
}
