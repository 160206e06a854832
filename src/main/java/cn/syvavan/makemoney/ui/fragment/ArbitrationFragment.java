/*
 * Shows one list of arbitration cases in a pull-to-refresh RecyclerView and lets the user act on a
 * row through its two buttons. The int read from the "data" argument is handed to the adapter and
 * to the presenter's list and delete calls. The list is fetched on every onResume and on
 * pull-down, and getListSuccess replaces the adapter data. The row-button handler stores the
 * tapped row in childClickPos. The presenter's changeStatusSuccess and delSuccess callbacks later
 * use that position to patch or remove the row locally instead of reloading.
 */
package cn.syvavan.makemoney.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.ArbitrationAdapter;
import cn.syvavan.makemoney.base.MvpFragment;
import cn.syvavan.makemoney.mvp.contract.ArbitrationContract;
import cn.syvavan.makemoney.mvp.model.mine.ArbitrationModel;
import cn.syvavan.makemoney.mvp.presenter.ArbitrationPresenter;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.ui.dialog.CancelOrConfirmDialog;
import cn.syvavan.makemoney.ui.dialog.DialogListener;
import cn.syvavan.makemoney.utils.EmptyViewUtils;
import cn.syvavan.makemoney.utils.PageNumberUtil;
import cn.syvavan.makemoney.utils.ToastUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ArbitrationFragment extends MvpFragment<ArbitrationPresenter>
        implements OnRefreshListener, ArbitrationContract.View {

    /**
     * Copied from the "data" argument in initView, then passed unchanged to the adapter, getList
     * and del.
     */
    int index;
    @BindView(R.id.refresh_Layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ArbitrationAdapter adapter;
    /**
     * Position of the row whose button was last tapped, or -1 before any tap. The success
     * callbacks read it, so it has to be set before the presenter request that it triggers.
     */
    private int childClickPos = -1;

    /**
     * Stores index under the "data" key, which initView reads back. A fragment created without
     * this factory has no arguments, and getArguments() returns null there.
     */
    public static Fragment newInstance(int index) {
        ArbitrationFragment fragment = new ArbitrationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Left empty because the list is loaded in onResume instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recycler_refresh;
    }

    @Override
    protected ArbitrationPresenter createPresenter() {
        return new ArbitrationPresenter(this);
    }

    @Override
    protected void initView() {
        index = getArguments().getInt("data");
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with null data and receives its rows in getListSuccess.
        adapter = new ArbitrationAdapter(mActivity, null, index);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(EmptyViewUtils.setEmptyView(mActivity, R.mipmap.img_error_no_content, "暂无仲裁案件"));
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(this);
        // Tapping anywhere on a row opens the page at the row's URL, the same target as the
        // details button.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ArbitrationModel model = (ArbitrationModel) adapter.getData().get(position);
            PageNumberUtil.url2Page(mActivity, model.getPageUrl());
        });
        // The action of each button depends on the text it currently shows
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Saved before any dialog opens, so the later success callback knows which row to
            // update or remove.
            childClickPos = position;
            ArbitrationModel model = (ArbitrationModel) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_1:
                    // Each button is matched by its current label rather than by id alone, so the
                    // same view can do different things on different rows. A label that no case
                    // matches does nothing.
                    String content1 = ((TextView) view).getText().toString();
                    switch (content1) {
                        case "查看详情":
                            PageNumberUtil.url2Page(mActivity, model.getPageUrl());
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.tv_2:
                    String content2 = ((TextView) view).getText().toString();
                    switch (content2) {
                        case "撤销申诉":
                            new CancelOrConfirmDialog(mActivity,
                                    "确认撤销申诉吗？",
                                    "取消",
                                    "确认撤销",
                                    new DialogListener() {
                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onConfirm(Dialog dialog, Object msg) {
                                            // Asks for status 3 on this case. The row changes on
                                            // screen only after changeStatusSuccess reports back.
                                            mvpPresenter.changeStatus(model.getTaskId(), model.getOrderId(), model.getArbitraId(), 3);
                                            dialog.dismiss();
                                        }
                                    }).show();
                            break;
                        case "联系对方":
                            // The partner's user code is converted with String.valueOf before the
                            // chat screen is opened.
                            IntentManager.toChat(mActivity, String.valueOf(model.getBrowseUserCode()), model.getBrowseNickName());
                            break;
                        case "删除记录":
                            new CancelOrConfirmDialog(mActivity,
                                    "确认删除此记录吗？",
                                    "取消",
                                    "确认删除",
                                    new DialogListener() {
                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onConfirm(Dialog dialog, Object msg) {
                                            // Deletes by arbitration id within the list chosen by
                                            // index. The row is removed later, in delSuccess.
                                            mvpPresenter.del(index, model.getArbitraId());
                                            dialog.dismiss();
                                        }
                                    }).show();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means changes made on a page opened from a row show up on
        // return.
        mvpPresenter.getList(index);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mvpPresenter.getList(index);
        // The refresh indicator closes right after the request is sent, without waiting for
        // getListSuccess.
        refreshLayout.finishRefresh();
    }

    @Override
    public void getListSuccess(List<ArbitrationModel> list) {
        // Replaces all rows with the response.
        adapter.setNewData(list);
    }

    @Override
    public void changeStatusSuccess(HttpResult result, int status) {
        // Only status 3 updates a row locally, and other statuses leave the screen unchanged. For
        // example, withdrawing the case at row 2 sets that model's status to 3 and redraws only
        // row 2.
        if (3 == status) {
            ArbitrationModel model = adapter.getData().get(childClickPos);
            model.setStatus(status);
            adapter.notifyItemChanged(childClickPos);
        }
    }

    @Override
    public void delSuccess(HttpResult result) {
        // Removes the row at childClickPos without reloading the list.
        adapter.remove(childClickPos);
    }

    @Override
    public void showFail(int code, String msg) {
        // Shows the server message as a short toast.
        ToastUtils.showShort(msg);
    }
}
