/*
 * Builds the home screen: a header of up to four banner images above a paged task list, with
 * pull-to-refresh, load-more and reloads sent over EventBus. loadData asks the presenter for
 * banners and for the tasks after endId. Replies come back through getHomeBannerSuccess, which
 * fills the header via setBanner, and through getHomeListSuccess, which replaces the list when
 * endId is -1 and appends otherwise. Banner taps, the search field and the "more" link all go
 * through OnClick, which either switches a tab of MainActivity or opens a page. Views, taps and
 * banners are also reported to EventMarkManger.
 */
package cn.syvavan.makemoney.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.TaskAdapter;
import cn.syvavan.makemoney.base.MvpFragment;
import cn.syvavan.makemoney.event.BaseEventBean;
import cn.syvavan.makemoney.mvp.ConfigModel;
import cn.syvavan.makemoney.mvp.contract.HomeContract;
import cn.syvavan.makemoney.mvp.model.home.HomeBannerModel;
import cn.syvavan.makemoney.mvp.model.home.TaskModel;
import cn.syvavan.makemoney.mvp.presenter.HomePresenter;
import cn.syvavan.makemoney.other.evevt_mark.EventKey;
import cn.syvavan.makemoney.other.evevt_mark.EventMarkManger;
import cn.syvavan.makemoney.ui.activity.MainActivity;
import cn.syvavan.makemoney.utils.EmptyViewUtils;
import cn.syvavan.makemoney.utils.GlideUtil;
import cn.syvavan.makemoney.utils.PageNumberUtil;
import cn.syvavan.makemoney.utils.SPUtils;
import cn.syvavan.makemoney.utils.StringUtil;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends MvpFragment<HomePresenter> implements OnRefreshListener, OnLoadMoreListener, HomeContract.View {

    @BindView(R.id.refresh_Layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private TaskAdapter adapter;
    /**
     * Paging cursor. -1 asks for the first page. Any other value is the id of the last task shown
     * and asks for the tasks after it.
     */
    private int endId = -1;
    private LinearLayout headLl;
    private RoundedImageView topBanner;
    private ImageView leftBanner, middleBanner, rightBanner;
    /**
     * Last banner reply. It is kept so a header built later can still show it, and it is read
     * again on each banner tap.
     */
    private HomeBannerModel bannerModel;
    /**
     * Starts as an empty config so OnClick has a value before initView replaces it with the stored
     * one.
     */
    private ConfigModel config = new ConfigModel();

    public static Fragment newInstance(String data) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also called by onRefresh and onLoadMore, so each load-more requests the banners again as
     * well as the next tasks.
     */
    @Override
    protected void loadData() {
        mvpPresenter.getHomeBanner();
        mvpPresenter.getHomeList(endId);
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. onEvent is delivered on the main thread.
        EventBus.getDefault().register(this);//一般会放在onCreate()方法中进行订阅
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//不再接收事件
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEventBean baseEvent) {
        // event code 100 requests a reload of the task list
        if (baseEvent.getCode() == 100) {
            // Reset before the request so the reply replaces the list instead of being appended; a
            // load-more still under way is dropped.
            mvpPresenter.onUnsubscribe();
            endId = -1;
            mvpPresenter.getHomeList(endId);
        }
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter must exist before addRecyclerHeader, which adds its header view to it.
        adapter = new TaskAdapter(mActivity, true, null);
        recyclerView.setAdapter(adapter);
        addRecyclerHeader();
        // Read after the header is built. OnClick compares banner links with this config's H5 url.
        config = SPUtils.getConfig();
    }

    private void addRecyclerHeader() {
        // Inflated without a parent, then placed above the task rows by the adapter.
        View view = getLayoutInflater().inflate(R.layout.header_home, null);
        headLl = view.findViewById(R.id.home_header_ll);
        topBanner = view.findViewById(R.id.home_header_riv);
        // All header taps go through OnClick, which tells them apart by view id.
        topBanner.setOnClickListener(this::OnClick);
        leftBanner = view.findViewById(R.id.home_header_btn_1);
        leftBanner.setOnClickListener(this::OnClick);
        middleBanner = view.findViewById(R.id.home_header_btn_2);
        middleBanner.setOnClickListener(this::OnClick);
        rightBanner = view.findViewById(R.id.home_header_btn_3);
        rightBanner.setOnClickListener(this::OnClick);
        view.findViewById(R.id.home_header_tv_more).setOnClickListener(this::OnClick);
        // The banner reply may arrive before the header exists, so a model stored earlier is
        // applied here.
        if (bannerModel != null) {
            setBanner();
        }
        adapter.addHeaderView(view);
    }

    @Override
    protected void setListener() {
        // The click is recorded before the login() check, so it is counted even when no page
        // opens.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            TaskModel model = (TaskModel) adapter.getData().get(position);

            EventMarkManger.getInstance().markKey(EventKey.APP_HOME_MISSIONLIST_CLICK.getEventName());
            if (!login()) {//链接页面
                IntentManager.toWeb(mActivity, model.getLinkUrl());
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            TaskModel model = (TaskModel) adapter.getData().get(position);
            // Opens the task owner's shop only when login() returns false.
            if (!login()) {//用户主页
                IntentManager.toShop(mActivity, model.getUserId());
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Requests still under way (a load-more) are dropped, and the cursor is reset before
        // loadData so both the banner and the first page of tasks are reloaded.
        mvpPresenter.onUnsubscribe();
        endId = -1;
        loadData();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pages only when more than one task is loaded, and the cursor becomes the id of the last
        // task. Example: 20 tasks ending with id 57 set endId to 57 and request the tasks after
        // it.
        if (adapter.getData().size() > 1) {
            endId = adapter.getData().get(adapter.getData().size() - 1).getId();
            loadData();
        }

        // The spinner stops at once; new rows arrive later in getHomeListSuccess.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks a home view each time the fragment starts. setUserVisibleHint marks again when a
        // pager makes this page visible.
        EventMarkManger.getInstance().markKey(EventKey.APP_HOME_VIEW.getEventName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {//切换fragment
            EventMarkManger.getInstance().markKey(EventKey.APP_HOME_VIEW.getEventName());
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void getHomeBannerSuccess(HomeBannerModel bannerModel) {
        // Stored even if the views aren't built yet; setBanner skips any view that is still null.
        this.bannerModel = bannerModel;
        if (this.bannerModel != null) {
            setBanner();
        }
    }

    @Override
    public void getHomeListSuccess(List<TaskModel> list) {
        // Footers are removed first so an empty-state footer from an earlier reply never remains
        // under new rows.
        adapter.removeAllFooterView();
        // endId still holds the value used for the request: a reset drops the requests before it.
        if (endId == -1) {
            // setNewData replaces the rows, so a refresh or an event-code-100 reload shows only
            // the new first page.
            adapter.setNewData(list);
            // The empty-state footer appears only for an empty first page. An empty later page
            // just appends nothing.
            if (list.size() == 0) {
                adapter.addFooterView(EmptyViewUtils.setEmptyViewTop20(mActivity, R.mipmap.img_error_no_content_1, "暂无任务"));
            }
        } else {
            adapter.addData(list);
        }
    }

    /**
     * Failures are ignored; the list and banners stay as last loaded.
     */
    @Override
    public void showFail(int code, String msg) {
    }

    /**
     * Each slot is filled only if its banner and image url are present and its view exists. The
     * top banner shows itself. Any of the other three makes the whole row headLl visible, so one
     * image there is enough to show the row. Every image shown is reported with its url.
     */
    private void setBanner() {
        if (bannerModel != null) {
            if (bannerModel.getTopBanner() != null && !StringUtil.isEmpty(bannerModel.getTopBanner().getImgUrl())) {
                if (topBanner != null) {
                    GlideUtil.loadImg(mActivity, bannerModel.getTopBanner().getImgUrl(), topBanner);
                    topBanner.setVisibility(View.VISIBLE);
                    EventMarkManger.getInstance().markUrl(EventKey.APP_HOME_BANNER_VIEW.getEventName(), bannerModel.getTopBanner().getImgUrl());
                }
            }
            if (bannerModel.getLeftBanner() != null && !StringUtil.isEmpty(bannerModel.getLeftBanner().getImgUrl())) {
                if (leftBanner != null) {
                    GlideUtil.loadImg(mActivity, bannerModel.getLeftBanner().getImgUrl(), leftBanner);
                    headLl.setVisibility(View.VISIBLE);
                    EventMarkManger.getInstance().markUrl(EventKey.APP_HOME_BANNER_VIEW.getEventName(), bannerModel.getLeftBanner().getImgUrl());
                }
            }
            if (bannerModel.getMiddleBanner() != null && !StringUtil.isEmpty(bannerModel.getMiddleBanner().getImgUrl())) {
                if (middleBanner != null) {
                    GlideUtil.loadImg(mActivity, bannerModel.getMiddleBanner().getImgUrl(), middleBanner);
                    headLl.setVisibility(View.VISIBLE);
                    EventMarkManger.getInstance().markUrl(EventKey.APP_HOME_BANNER_VIEW.getEventName(), bannerModel.getMiddleBanner().getImgUrl());
                }
            }
            if (bannerModel.getRightBanner() != null && !StringUtil.isEmpty(bannerModel.getRightBanner().getImgUrl())) {
                if (rightBanner != null) {
                    GlideUtil.loadImg(mActivity, bannerModel.getRightBanner().getImgUrl(), rightBanner);
                    headLl.setVisibility(View.VISIBLE);
                    EventMarkManger.getInstance().markUrl(EventKey.APP_HOME_BANNER_VIEW.getEventName(), bannerModel.getRightBanner().getImgUrl());
                }
            }
        }
    }

    /**
     * Bound to tv_search by Butter Knife and to the header views by addRecyclerHeader. The four
     * banner cases share one rule: with login() false and a non-empty link, the link opens through
     * PageNumberUtil.url2Page. The exception is when the config's H5 flag is on and its url is
     * non-empty and equals the link; then MainActivity switches to tab 2 instead. Example: a link
     * equal to the H5 url selects tab 2 with the flag on, and opens as a page with the flag off.
     */
    @OnClick(R.id.tv_search)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.home_header_riv:
                // Nothing happens for this banner unless login() returns false and the banner has
                // a link.
                if (!login()) {
                    if (bannerModel != null && bannerModel.getTopBanner() != null && !StringUtil.isEmpty(bannerModel.getTopBanner().getLinkUrl())) {//页面跳转
                        if (config.getH5Show() && !StringUtil.isEmpty(config.getH5Url())) {
                            if (bannerModel.getTopBanner().getLinkUrl().equals(config.getH5Url())) {
                                //切换
                                ((MainActivity) mActivity).selectTab(2);
                            } else {
                                PageNumberUtil.url2Page(mActivity, bannerModel.getTopBanner().getLinkUrl());
                            }
                        } else {
                            PageNumberUtil.url2Page(mActivity, bannerModel.getTopBanner().getLinkUrl());
                        }


                        Log.d("---->>>>>", bannerModel.getTopBanner().getLinkUrl());
                        EventMarkManger.getInstance().markUrl(EventKey.APP_HOME_BANNER_CLICK.getEventName(), bannerModel.getTopBanner().getLinkUrl());
                    }
                }
                break;
            case R.id.home_header_btn_1:
                if (!login()) {
                    if (bannerModel != null && bannerModel.getLeftBanner() != null && !StringUtil.isEmpty(bannerModel.getLeftBanner().getLinkUrl())) {//页面跳转
                        if (config.getH5Show() && !StringUtil.isEmpty(config.getH5Url())) {
                            if (bannerModel.getLeftBanner().getLinkUrl().equals(config.getH5Url())) {
                                //切换
                                ((MainActivity) mActivity).selectTab(2);
                            } else {
                                PageNumberUtil.url2Page(mActivity, bannerModel.getLeftBanner().getLinkUrl());
                            }
                        } else {
                            PageNumberUtil.url2Page(mActivity, bannerModel.getLeftBanner().getLinkUrl());
                        }
                        Log.d("---->>>>>", bannerModel.getLeftBanner().getLinkUrl());
                        EventMarkManger.getInstance().markUrl(EventKey.APP_HOME_BANNER_CLICK.getEventName(), bannerModel.getLeftBanner().getLinkUrl());
                    }
                }
                break;
            case R.id.home_header_btn_2:
                if (!login()) {
                    if (bannerModel != null && bannerModel.getMiddleBanner() != null && !StringUtil.isEmpty(bannerModel.getMiddleBanner().getLinkUrl())) {//页面跳转
                        if (config.getH5Show() && !StringUtil.isEmpty(config.getH5Url())) {
                            if (bannerModel.getMiddleBanner().getLinkUrl().equals(config.getH5Url())) {
                                //切换
                                ((MainActivity) mActivity).selectTab(2);
                            } else {
                                PageNumberUtil.url2Page(mActivity, bannerModel.getMiddleBanner().getLinkUrl());
                            }
                        } else {
                            PageNumberUtil.url2Page(mActivity, bannerModel.getMiddleBanner().getLinkUrl());
                        }


                        Log.d("---->>>>>", bannerModel.getMiddleBanner().getLinkUrl());
                        EventMarkManger.getInstance().markUrl(EventKey.APP_HOME_BANNER_CLICK.getEventName(), bannerModel.getMiddleBanner().getLinkUrl());
                    }
                }
                break;
            case R.id.home_header_btn_3:
                if (!login()) {
                    if (bannerModel != null && bannerModel.getRightBanner() != null && !StringUtil.isEmpty(bannerModel.getRightBanner().getLinkUrl())) {//页面跳转
                        if (config.getH5Show() && !StringUtil.isEmpty(config.getH5Url())) {
                            if (bannerModel.getRightBanner().getLinkUrl().equals(config.getH5Url())) {
                                //切换
                                ((MainActivity) mActivity).selectTab(2);
                            } else {
                                PageNumberUtil.url2Page(mActivity, bannerModel.getRightBanner().getLinkUrl());
                            }
                        } else {
                            PageNumberUtil.url2Page(mActivity, bannerModel.getRightBanner().getLinkUrl());
                        }

                        Log.d("---->>>>>", bannerModel.getRightBanner().getLinkUrl());
                        EventMarkManger.getInstance().markUrl(EventKey.APP_HOME_BANNER_CLICK.getEventName(), bannerModel.getRightBanner().getLinkUrl());
                    }
                }
                break;
            // Switches to tab 1 without the login() check. Like the tab 2 switch, it needs the
            // host to be MainActivity or the cast throws.
            case R.id.home_header_tv_more:
                ((MainActivity) mActivity).selectTab(1);
                break;
            case R.id.tv_search:
                // Recorded before the login() check, so every tap is counted.
                EventMarkManger.getInstance().markKey(EventKey.APP_HOME_SEARCH_CLICK.getEventName());
                if (!login()) {
                    IntentManager.toSearch(mActivity);
                }
                break;
        }
    }
}
