/*
 * Shows a paged list of the user's published tasks for one tab, chosen by the index argument, and
 * lets each row be edited, deleted, withdrawn, started, ended, topped or repriced. Row buttons
 * either open another page or show a dialog, and confirmed actions call the presenter, whose
 * success callbacks patch the adapter's rows in place. Paging state lives in endId: when it is -1
 * the next list response replaces the rows, and any other value makes it append. The tapped row's
 * position is kept in clickPos so that reused dialogs and later callbacks know which row to
 * change.
 */
package cn.syvavan.makemoney.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.PublishedAdapter;
import cn.syvavan.makemoney.base.MvpFragment;
import cn.syvavan.makemoney.event.BaseEventBean;
import cn.syvavan.makemoney.mvp.contract.PublishedContract;
import cn.syvavan.makemoney.mvp.model.mine.PublishedModel;
import cn.syvavan.makemoney.mvp.model.mine.TaskConfig;
import cn.syvavan.makemoney.mvp.presenter.PublishedPresenter;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.ui.dialog.CancelOrConfirmDialog;
import cn.syvavan.makemoney.ui.dialog.DialogListener;
import cn.syvavan.makemoney.ui.dialog.ToTopDialog;
import cn.syvavan.makemoney.ui.dialog.UpPriceDialog;
import cn.syvavan.makemoney.utils.EmptyViewUtils;
import cn.syvavan.makemoney.utils.PageNumberUtil;
import cn.syvavan.makemoney.utils.SPUtils;
import cn.syvavan.makemoney.utils.ToastUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishedFragment extends MvpFragment<PublishedPresenter> implements OnRefreshListener, OnLoadMoreListener, DialogListener, PublishedContract.View {

    @BindView(R.id.refresh_Layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private PublishedAdapter adapter;
    /**
     * Tab index from the arguments; it is sent with every list request, and in itemRefresh the
     * value 0 decides whether a changed row stays or is removed.
     */
    private int index;
    /**
     * Adapter position of the last row whose child button was tapped; the reused dialogs,
     * delSuccess, itemRefresh and onConfirm all read it later, so it must be set before any of
     * them run.
     */
    private int clickPos;
    private int endId = -1;// 结束id，用来区分分页
    private ToTopDialog toTopDialog;
    private UpPriceDialog upPriceDialog;
    private UpPriceDialog upTicketDialog;
    private Dialog deleteDialog;
    private Dialog withdrawDialog;
    /**
     * One event object, reused for the code 100 post in onDestroy.
     */
    private BaseEventBean baseEventBean = new BaseEventBean();

    /**
     * Stores the tab index under the "data" key, which initView reads back, so the fragment is
     * meant to be built through this method.
     */
    public static Fragment newInstance(int index) {
        Fragment fragment = new PublishedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recycler_refresh;
    }

    @Override
    protected PublishedPresenter createPresenter() {
        return new PublishedPresenter(this);
    }

    @Override
    protected void initView() {
        index = getArguments().getInt("data");

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no rows; they arrive through getListSuccess.
        adapter = new PublishedAdapter(mActivity, null);
        recyclerView.setAdapter(adapter);

        View view = EmptyViewUtils.setEmptyView(mActivity, R.mipmap.img_error_no_content, "这里还是空的，发个任务吧～");
        TextView btnView = view.findViewById(R.id.btn);
        btnView.setVisibility(View.VISIBLE);
        btnView.setText("发任务");
        btnView.setOnClickListener(v -> {
            IntentManager.toPostTask(mActivity);
        });
        adapter.setEmptyView(view);
        // Keeps the empty view hidden until the first list response, so it is not shown while data
        // is still loading; getListSuccess switches it on.
        adapter.isUseEmpty(false);

    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Tapping a row's body opens the page its link URL points to, the same as the check
        // button.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            PublishedModel publishedModel = (PublishedModel) adapter.getData().get(position);
            PageNumberUtil.url2Page(mActivity, publishedModel.getLinkUrl());
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            PublishedModel publishedModel = (PublishedModel) adapter.getData().get(position);
            clickPos = position;
            view.clearFocus();
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            switch (view.getId()) {
                case R.id.tv_change:
                case R.id.tv_re_post:
                    // Both the change and re-post buttons open the post screen with this task's
                    // id.
                    IntentManager.toPostTask(mActivity, publishedModel.getId());
                    break;
                case R.id.tv_delete:
                    // 提示是否确认删除
                    if (deleteDialog == null) {
                        deleteDialog = new CancelOrConfirmDialog(mActivity, "确认删除此记录吗？", "取消", "确认删除", new DialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(Dialog dialog, Object data) {
                                // 对话框会被复用，按当前点击的条目删除
                                mvpPresenter.del(((PublishedModel) adapter.getData().get(clickPos)).getId());
                                dialog.dismiss();
                            }
                        });

                    }
                    deleteDialog.show();
                    break;
                case R.id.tv_check:
                    PageNumberUtil.url2Page(mActivity, publishedModel.getLinkUrl());
                    break;
                case R.id.tv_start:
                    // The time-out button below makes the same presenter call with false; in both
                    // cases startSuccess swaps in the returned model.
                    mvpPresenter.start(publishedModel.getId(), true);
                    break;
                case R.id.tv_time_out:
                    mvpPresenter.start(publishedModel.getId(), false);
                    break;
                case R.id.tv_withdraw:
                    // 提示是否确认撤回
                    if (withdrawDialog == null) {
                        withdrawDialog = new CancelOrConfirmDialog(mActivity, "确认撤回发布此任务吗？", "取消", "确认撤回", new DialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(Dialog dialog, Object data) {
                                // 对话框会被复用，按当前点击的条目撤回
                                mvpPresenter.cancel(((PublishedModel) adapter.getData().get(clickPos)).getId());
                                dialog.dismiss();
                            }
                        });
                    }
                    withdrawDialog.show();
                    break;
                case R.id.tv_end:
                    // 提示是否确认结束
                    new CancelOrConfirmDialog(mActivity, "确认结束此任务吗？", "取消", "确认结束", new DialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog, Object data) {
                            mvpPresenter.end(publishedModel.getId());
                            dialog.dismiss();
                        }
                    }).show();
                    break;
                case R.id.tv_to_top:
                    if (toTopDialog == null) {
                        toTopDialog = new ToTopDialog(mActivity, this);
                    }
                    // The dialog is reused, so the current row's model is set before each show;
                    // its confirm lands in this fragment's onConfirm.
                    toTopDialog.setPublishedModel(publishedModel);
                    toTopDialog.show();
                    break;
                case R.id.tv_up_price:
                    // A row with status 5 cannot open the price dialog; a toast is shown and the
                    // listener returns.
                    if (publishedModel.getStatus() == 5) {
                        ToastUtil.toastShortMessage("请先暂停任务");
                        return;
                    }
                    if (upPriceDialog == null) {
                        // The price and ticket dialogs share one class and differ only in the
                        // boolean; both report back through onConfirm, which replaces the row at
                        // clickPos.
                        upPriceDialog = new UpPriceDialog(mActivity, true, this);
                    }
                    upPriceDialog.setPublishedModel(publishedModel);
                    upPriceDialog.show();
                    break;
                case R.id.tv_up_ticket:
                    if (upTicketDialog == null) {
                        upTicketDialog = new UpPriceDialog(mActivity, false, this);
                    }
                    upTicketDialog.setPublishedModel(publishedModel);
                    upTicketDialog.show();
                    break;
            }
        });
    }

    /**
     * Left empty: lists are loaded from onResume, setUserVisibleHint and the refresh listeners
     * instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts over at the first page, so a return to the list shows each task once.
        endId = -1;
        mvpPresenter.getList(index, endId);
        // 查询任务配置
        mvpPresenter.taskConfig();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the views are bound or the presenter exists, hence the null
        // checks; only once both exist is the first page reloaded.
        if (isVisibleToUser && refreshLayout != null && mvpPresenter != null) {
            endId = -1;
            refreshLayout.autoRefresh();
            mvpPresenter.getList(index, endId);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        endId = -1;
        mvpPresenter.getList(index, endId);
        // The spinner closes right away, not when the response arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The last row's id becomes the cursor, so for rows with ids 9, 7 and 4, endId is 4. With
        // zero or one row, no request is sent, but the spinner is still closed.
        if (adapter.getData().size() > 1) {
            endId = adapter.getData().get(adapter.getData().size() - 1).getId();
            mvpPresenter.getList(index, endId);
        }
        refreshLayout.finishLoadMore();
    }

    /**
     * Shared cancel for the dialogs built with this fragment as their listener; it only closes
     * them.
     */
    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }


    @Override
    public void taskConfigSuccess(TaskConfig taskConfig) {
        // A null config leaves the stored one unchanged.
        if (taskConfig != null) {
            SPUtils.setTaskConfig(taskConfig);
        }
    }

    @Override
    public void getListSuccess(List<PublishedModel> data) {
        // The empty view is enabled from the first response on, even when data is null.
        adapter.isUseEmpty(true);
        if (data == null) {
            return;
        }
        // A value of -1 means first page, as after a refresh, so the rows are replaced; a cursor
        // value appends the new page below the existing rows.
        if (endId == -1) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }

    }

    @Override
    public void startSuccess(PublishedModel publishedModel) {
        // The row of the task that was started or paused, wherever it is now.
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Each row with a matching id is replaced and redrawn.
            if (adapter.getData().get(i).getId() == publishedModel.getId()) {
                adapter.getData().set(i, publishedModel);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void cancelSuccess(PublishedModel publishedModel) {
        itemRefresh(publishedModel);
    }

    @Override
    public void endSuccess(PublishedModel publishedModel) {
        itemRefresh(publishedModel);
    }

    @Override
    public void republishSuccess(HttpResult result) {
        // Returns to the top and reloads the first page, the same as a to-top confirm.
        recyclerView.smoothScrollToPosition(0);
        endId = -1;
        mvpPresenter.getList(index, endId);
        refreshLayout.autoRefresh();
    }

    @Override
    public void delSuccess(HttpResult result) {
        // Removes the row by its stored position, not by its id.
        adapter.remove(clickPos);
    }

    @Override
    public void showFail(int errorCode, String message) {
        ToastUtils.showShort(message);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts the shared event with code 100 every time the fragment is destroyed, for any
        // EventBus subscriber.
        baseEventBean.setCode(100);
        EventBus.getDefault().post(baseEventBean);
    }

    /**
     * index 为 0 时更新被点击的条目，否则将其从列表中移除。
     */
    private void itemRefresh(PublishedModel publishedModel){
        if (index == 0) {
            adapter.getData().set(clickPos, publishedModel);
            adapter.notifyItemChanged(clickPos);
        }else {
            adapter.remove(clickPos);
        }
    }


    /**
     * Receives confirms from ToTopDialog and both UpPriceDialogs, which were built with this
     * fragment as their listener; the delete, withdraw and end dialogs use their own listeners.
     */
    @Override
    public void onConfirm(Dialog dialog, Object data) {
        dialog.dismiss();
        if (dialog instanceof ToTopDialog) {
            recyclerView.smoothScrollToPosition(0);
            endId = -1;
            mvpPresenter.getList(index, endId);
            refreshLayout.autoRefresh();
        } else if (dialog instanceof UpPriceDialog) {
            // Only a PublishedModel payload changes the row; any other payload just closes the
            // dialog.
            if (data instanceof PublishedModel) {
                adapter.getData().set(clickPos, (PublishedModel) data);
                adapter.notifyItemChanged(clickPos);
            }
        }
    }


}
