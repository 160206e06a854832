/*
 * Shows a refreshable list of sign-up records for the category passed to newInstance, fetching it
 * through the presenter on every resume, on pull-to-refresh and when the fragment becomes visible.
 * Row taps open the record's link, while taps on a row's buttons dispatch first on the button id
 * and then on its current text, either navigating or confirming in a dialog before asking the
 * presenter to cancel, give up or delete. The presenter answers through the SignUpContract.View
 * callbacks, which replace or remove the row at clickPos. That field is the state shared between
 * the tap handler and the callbacks.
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
import cn.syvavan.makemoney.adapter.SignAdapter;
import cn.syvavan.makemoney.base.MvpFragment;
import cn.syvavan.makemoney.event.BaseEventBean;
import cn.syvavan.makemoney.mvp.contract.SignUpContract;
import cn.syvavan.makemoney.mvp.model.mine.SignModel;
import cn.syvavan.makemoney.mvp.presenter.SignUpPresenter;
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

public class SignUpFragment extends MvpFragment<SignUpPresenter> implements OnRefreshListener, SignUpContract.View {

    @BindView(R.id.refresh_Layout)
    SmartRefreshLayout  refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SignAdapter adapter;
    /**
     * Set by the child-click handler before any dialog opens and read by every success callback,
     * so a reply always updates whichever row was tapped last.
     */
    private int clickPos;//点击哪个条目
    /**
     * Category read from the arguments; it is passed to every getList call, and in the cancel and
     * give-up callbacks it decides whether a row is updated in place (1) or removed.
     */
    private int index;
    private BaseEventBean baseEventBean = new BaseEventBean<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recycler_refresh;
    }

    @Override
    protected SignUpPresenter createPresenter() {
        return new SignUpPresenter(this);
    }

    /**
     * Stores the category under the "data" key that initView reads back, so the fragment must be
     * built here for getArguments to be non-null.
     */
    public static Fragment newInstance(int index) {

        SignUpFragment fragment = new SignUpFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        index = getArguments().getInt("data");
        // Load-more is off because each getList call fetches the whole list for the category;
        // there is no paging.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with null data and is filled only by getListSuccess.
        adapter = new SignAdapter(mActivity, null);
        recyclerView.setAdapter(adapter);
        // When the list is empty, this view's button sends the user to the main screen with
        // argument 1 and closes the host activity.
        View emptyView = EmptyViewUtils.setEmptyView(mActivity, R.mipmap.img_error_no_content, "这里还是空的，快去接单吧~");
        TextView btn = emptyView.findViewById(R.id.btn);
        btn.setVisibility(View.VISIBLE);
        btn.setText("去接单");
        btn.setOnClickListener(v -> {
            IntentManager.toMain(mActivity, 1);
            mActivity.finish();
        });
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(this);
        //条目点击
        adapter.setOnItemClickListener((adapter, view, position) -> {
            SignModel model = (SignModel) adapter.getData().get(position);
            IntentManager.toWeb(mActivity, model.getLinkUrl());
        });
        //条目子控件点击
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            SignModel model = (SignModel) adapter.getData().get(position);
            // Recorded before any dialog is shown so the presenter's callback can find the row.
            clickPos = position;
            view.clearFocus();
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            // Dispatch on the view id and then on the text the button shows; a label matching no
            // case does nothing.
            switch (view.getId()) {
                case R.id.tv_1:
                    String content1 = ((TextView) view).getText().toString();
                    // All three recognised labels take the same action: PageNumberUtil.url2Page
                    // with the record's link URL.
                    switch (content1) {
                        case "提交任务":
                            PageNumberUtil.url2Page(mActivity, model.getLinkUrl());
                            break;
                        case "重新报名":
                            PageNumberUtil.url2Page(mActivity, model.getLinkUrl());
                            break;
                        case "查看详情":
                            PageNumberUtil.url2Page(mActivity, model.getLinkUrl());
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.tv_2:
                    //        取消报名
                    //        放弃任务
                    //        删除记录
                    String content2 = ((TextView) view).getText().toString();
                    // Each of the three labels opens a confirm dialog; only confirming calls the
                    // presenter with the record id, while cancelling just dismisses.
                    switch (content2) {
                        case "取消报名":
                            new CancelOrConfirmDialog(mActivity, "确认取消报名吗？", "取消", "确认", new DialogListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onConfirm(Dialog dialog, Object tag) {
                                    mvpPresenter.cancelSignUp(model.getId());
                                    dialog.dismiss();
                                }
                            }).show();
                            break;
                        case "放弃任务":
                            new CancelOrConfirmDialog(mActivity, "确认放弃此任务吗？", "取消", "确认放弃", new DialogListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onConfirm(Dialog dialog, Object tag) {
                                    mvpPresenter.giveUpSignUp(model.getId());

                                    dialog.dismiss();
                                }
                            }).show();
                            break;
                        case "删除记录":
                            new CancelOrConfirmDialog(mActivity, "确认删除此记录吗？", "取消", "确认删除", new DialogListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onConfirm(Dialog dialog, Object tag) {
                                    mvpPresenter.deleteSignUp(model.getId());
                                    dialog.dismiss();
                                }
                            }).show();
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.tv_3:
                    // The third button uses the record's arbitration URL rather than its link URL.
                    PageNumberUtil.url2Page(mActivity, model.getArbitrationUrl());
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means returning from a web page or a submission shows the
        // current record states.
        mvpPresenter.getList(index);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mvpPresenter.getList(index);
        // The refresh indicator is stopped right after the request is issued, not when the data
        // arrives.
        refreshLayout.finishRefresh();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the views or the presenter exist, so the null checks skip the
        // refresh in that case.
        if (isVisibleToUser&&refreshLayout!=null&&mvpPresenter!=null) {
            refreshLayout.autoRefresh();
            mvpPresenter.getList(index);
        }
    }

    @Override
    public void getListSuccess(List<SignModel> data) {
        // Replaces the whole list; an empty result shows the empty view set up in initView.
        adapter.setNewData(data);
    }

    @Override
    public void signUpSuccess(SignModel signModel) {
        // Swaps in the returned model at the tapped position and redraws only that row.
        adapter.getData().set(clickPos, signModel);
        adapter.notifyItemChanged(clickPos);
    }

    @Override
    public void cancelSignUpSuccess(SignModel signModel) {
        // On category 1 the updated record stays in the list; on any other category it no longer
        // belongs and is removed. For example, cancelling row 3 with index 2 removes row 3.
        if (index == 1) {
            adapter.getData().set(clickPos, signModel);
            adapter.notifyItemChanged(clickPos);
        } else {
            adapter.remove(clickPos);
        }
    }

    @Override
    public void deleteSignUp(HttpResult result) {
        // Deletion removes the row whatever the category is, and the result is not inspected.
        adapter.remove(clickPos);
    }

    @Override
    public void giveUpSignUpSuccess(SignModel result) {
        if (index == 1) {
            adapter.getData().set(clickPos, result);
            adapter.notifyItemChanged(clickPos);
        } else {
            adapter.remove(clickPos);
        }
    }

    @Override
    public void showFail(int code, String msg) {
        // Failures only show the message; the list is left as it was.
        ToastUtils.showShort(msg);
    }
}
