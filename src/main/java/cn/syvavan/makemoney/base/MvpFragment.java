/*
 * Fragment base that creates its presenter when the view is created and calls loadData once both
 * the view exists and the fragment is visible to the user; the presenter is detached when the view
 * is destroyed.
 */
package cn.syvavan.makemoney.base;

import android.os.Bundle;
import android.view.View;

public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {
    public P mvpPresenter;

    private boolean isViewCreated;

    private boolean isUIVisible;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    protected abstract P createPresenter();

    protected abstract void loadData();

    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            // 加载需要的的数据

            loadData();
            // Both flags are reset after loading, so a later visible hint alone does not reload.
            // For example, after a load, a visible hint sets isUIVisible but isViewCreated stays
            // false, so loadData runs again only when a new view is created.
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
