/*
 * Shows a paged, filterable task list with three toggle tabs and a task-type filter dialog. Every
 * filter lives in the single filterModel: tabs set hallTab, the dialog sets taskTypeIds, and endId
 * selects either a fresh first page (-1) or the page after a given task id. Each getTask request
 * sends that model, and getTaskSuccess replaces the list when endId is -1 and appends otherwise.
 * The type dialog exists only after getTaskTypeConfigSuccess. An EventBus event with code 100
 * swaps in a new filter model and reloads.
 */
package cn.syvavan.makemoney.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import cn.syvavan.makemoney.mvp.contract.DTContract;
import cn.syvavan.makemoney.mvp.model.dt.TaskFilterModel;
import cn.syvavan.makemoney.mvp.model.dt.TaskTypeModel;
import cn.syvavan.makemoney.mvp.model.home.TaskModel;
import cn.syvavan.makemoney.mvp.presenter.DTPresenter;
import cn.syvavan.makemoney.other.evevt_mark.EventKey;
import cn.syvavan.makemoney.other.evevt_mark.EventMarkManger;
import cn.syvavan.makemoney.ui.activity.MainActivity;
import cn.syvavan.makemoney.ui.dialog.SelectTypeDialog;
import cn.syvavan.makemoney.utils.EmptyViewUtils;
import cn.syvavan.makemoney.utils.SPUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大厅
 */
public class DTFragment extends MvpFragment<DTPresenter> implements OnRefreshListener, OnLoadMoreListener, DTContract.View {

    @BindView(R.id.refresh_Layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_1)
    TextView btn1;
    @BindView(R.id.btn_2)
    TextView btn2;
    @BindView(R.id.btn_3)
    TextView btn3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.btn_4)
    RelativeLayout btn4;
    @BindView(R.id.tv_count)
    TextView countTv;
    private TaskAdapter adapter;

    private SelectTypeDialog selectTypeDialog;
    /**
     * Shared by every request. Its endId also tells getTaskSuccess whether a response is a first
     * page.
     */
    private TaskFilterModel filterModel = new TaskFilterModel();
    /**
     * Holds 1, 2 or 3 for the highlighted tab, or -1 when no tab is highlighted.
     */
    private int selectTab = -1;
    /**
     * Types chosen in the dialog. They are passed back to the dialog each time it reopens.
     */
    private List<TaskTypeModel> select = new ArrayList<>();

    public static Fragment newInstance(String data) {
        DTFragment fragment = new DTFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_dt;
    }

    @Override
    protected void loadData() {
        // Loads the type list used to build the filter dialog. Until that succeeds, btn_4 does
        // nothing.
        mvpPresenter.getTaskTypeConfig();
    }

    @Override
    protected DTPresenter createPresenter() {
        return new DTPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus stops delivering events to the
        // fragment once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEventBean messageEvent){
        // Code 100 replaces filterModel with a new instance, dropping the tab and type filters
        // along with the page cursor.
        if (messageEvent.getCode() == 100) {
            filterModel = new TaskFilterModel();
            mvpPresenter.getTask(filterModel);
        }
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new TaskAdapter(mActivity, true, null);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(EmptyViewUtils.setEmptyView(mActivity, R.mipmap.img_error_no_content_1, "暂无任务"));
        mvpPresenter.getTask(filterModel);

        // Casting mActivity to MainActivity means this fragment must be hosted by MainActivity.
        // The filter button is hidden unless getH5Show() is true.
        btn4.setVisibility(((MainActivity)mActivity).config.getH5Show()?View.VISIBLE:View.GONE);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            TaskModel model = (TaskModel) adapter.getData().get(position);
            // The click is logged before the login() check, so it is recorded even when navigation
            // is skipped.
            EventMarkManger.getInstance().markKey(EventKey.APP_HALL_MISSIONLIST_CLICK.getEventName());
            if (!login()) {
                // Navigation happens only when login() returns false.
                IntentManager.toWeb(mActivity, model.getLinkUrl());
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            TaskModel model = (TaskModel) adapter.getData().get(position);
            if (!login()) {
                // Opens the shop of the task's userId, again only when login() returns false.
                IntentManager.toShop(mActivity, model.getUserId());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view key is logged both here and in setUserVisibleHint whenever it becomes visible.
        EventMarkManger.getInstance().markKey(EventKey.APP_HALL_VIEW.getEventName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            EventMarkManger.getInstance().markKey(EventKey.APP_HALL_VIEW.getEventName());
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Setting -1 makes getTaskSuccess replace the list instead of appending to it.
        filterModel.setEndId(-1);
        mvpPresenter.getTask(filterModel);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the last row's id as the cursor. With 20 rows, endId becomes the id of row 20 and
        // the next page is appended. With 0 or 1 rows no request is sent, but the load-more
        // indicator still closes.
        if (adapter.getData().size() > 1) {
            filterModel.setEndId(adapter.getData().get(adapter.getData().size() - 1).getId());
            mvpPresenter.getTask(filterModel);
        }
        refreshLayout.finishLoadMore();
    }

    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3,R.id.btn_4})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                // Tapping the highlighted tab again clears the tab filter and its highlight.
                // Tapping a different tab highlights it alone and filters by its number. Both
                // branches reset endId, so the result replaces the list.
                if (selectTab == 1) {
                    filterModel.setHallTab(null);
                    filterModel.setEndId(-1);
                    mvpPresenter.getTask(filterModel);
                    selectTab = -1;
                    btn1.setBackgroundResource(R.drawable.bg_r4_border_c4);
                } else {
                    setBtnStyle(btn1);
                    filterModel.setHallTab(1);
                    filterModel.setEndId(-1);
                    mvpPresenter.getTask(filterModel);
                    selectTab = 1;
                }
                break;
            case R.id.btn_2:
                if (selectTab == 2) {
                    filterModel.setHallTab(null);
                    filterModel.setEndId(-1);
                    mvpPresenter.getTask(filterModel);
                    selectTab = -1;
                    btn2.setBackgroundResource(R.drawable.bg_r4_border_c4);
                } else {
                    setBtnStyle(btn2);
                    filterModel.setHallTab(2);
                    filterModel.setEndId(-1);
                    mvpPresenter.getTask(filterModel);
                    selectTab = 2;
                }
                break;
            case R.id.btn_3:
                if (selectTab == 3) {
                    filterModel.setHallTab(null);
                    filterModel.setEndId(-1);
                    mvpPresenter.getTask(filterModel);
                    selectTab = -1;
                    btn3.setBackgroundResource(R.drawable.bg_r4_border_c4);
                } else {
                    setBtnStyle(btn3);
                    filterModel.setHallTab(3);
                    filterModel.setEndId(-1);
                    mvpPresenter.getTask(filterModel);
                    selectTab = 3;
                }
                break;
            case R.id.btn_4:
                // Null until getTaskTypeConfigSuccess has built the dialog.
                if (selectTypeDialog != null) {
                    selectTypeDialog.show(select);
                }
                break;
        }
    }

    /**
     * Resets all three tabs to the plain background before highlighting the chosen one, so only
     * one tab looks selected.
     */
    private void setBtnStyle(TextView textView) {
        btn1.setBackgroundResource(R.drawable.bg_r4_border_c4);
        btn2.setBackgroundResource(R.drawable.bg_r4_border_c4);
        btn3.setBackgroundResource(R.drawable.bg_r4_border_c4);
        textView.setBackgroundResource(R.drawable.bg_r4_change);
    }

    /**
     * Failures are ignored and no message is shown.
     */
    @Override
    public void showFail(int code, String msg) {

    }

    @Override
    public void getTaskTypeConfigSuccess(List<TaskTypeModel> list) {
        // A null list leaves the dialog unbuilt. Each non-null response stores the list through
        // SPUtils.setTaskType and replaces the dialog.
        if (list != null) {
            SPUtils.setTaskType(list);
            selectTypeDialog = new SelectTypeDialog(mActivity, new SelectTypeDialog.BtnClickListener() {
                @Override
                public void onReset(SelectTypeDialog dialog) {
                    // Reset clears the chosen types, restores the down-arrow icon, hides the count
                    // and reloads from the first page.
                    select.clear();
                    dialog.dismiss();
                    tv4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_type_down, 0);
                    countTv.setVisibility(View.GONE);
                    filterModel.setTaskTypeIds(new ArrayList<>());
                    filterModel.setEndId(-1);
                    mvpPresenter.getTask(filterModel);
                }

                @Override
                public void onConfirm(SelectTypeDialog dialog, List<TaskTypeModel> selectList) {
                    // The selection is copied so that later changes to selectList do not alter it.
                    select.clear();
                    select.addAll(selectList);
                    dialog.dismiss();
                    // For example, picking 3 types hides the arrow, shows "3" and sends their
                    // three ids. Confirming with nothing selected behaves like reset.
                    if (selectList.size() != 0) {
                        tv4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        countTv.setText(String.valueOf(selectList.size()));
                        countTv.setVisibility(View.VISIBLE);
                        List<Integer> typeIds = new ArrayList<>();
                        for (int i = 0; i < selectList.size(); i++) {
                            typeIds.add(selectList.get(i).getId());
                        }
                        filterModel.setTaskTypeIds(typeIds);
                    } else {
                        tv4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_type_down, 0);
                        countTv.setVisibility(View.GONE);
                        filterModel.setTaskTypeIds(new ArrayList<>());
                    }
                    filterModel.setEndId(-1);
                    mvpPresenter.getTask(filterModel);
                }
            });
        }
    }

    @Override
    public void getTaskSuccess(List<TaskModel> list) {
        // A value of -1 means the request was a first page (refresh, tab or type change). Any
        // other value came from onLoadMore.
        if (filterModel.getEndId() == -1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }
}
