package cn.syvavan.makemoney.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.SystemMsgAdapter;
import cn.syvavan.makemoney.base.MvpActivity;
import cn.syvavan.makemoney.mvp.contract.SystemMsgContract;
import cn.syvavan.makemoney.mvp.model.mine.SystemMsgModel;
import cn.syvavan.makemoney.mvp.presenter.SystemMsgPresenter;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.utils.EmptyViewUtils;
import cn.syvavan.makemoney.utils.ToastUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 系统消息: the user's system messages from the server, paged by the id of the last one shown.
 * Tapping an unread message marks it read on the server and then drops its unread dot.
 */
public class SystemMsgActivity extends MvpActivity<SystemMsgPresenter> implements SystemMsgContract.View,
        OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.refresh_Layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SystemMsgAdapter adapter;
    /**
     * -1 asks for the first page, and its reply replaces the list. Any other value is the id of
     * the last message shown, and the reply is appended.
     */
    private int endId = -1;
    /**
     * Row of the message being marked read; readMsgSuccess updates this row.
     */
    private int clickPos;

    @Override
    protected SystemMsgPresenter createPresenter() {
        return new SystemMsgPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_system_msg;
    }

    @Override
    protected void initViews() {
        setUseImmersionBar(true);
        titleTv.setText("系统消息");

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new SystemMsgAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(EmptyViewUtils.setEmptyView(mActivity, R.mipmap.img_error_no_content, "暂无消息"));
    }

    @Override
    protected void initData() {
        endId = -1;
        mvpPresenter.getMsgList(endId);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            SystemMsgModel model = (SystemMsgModel) adapter.getData().get(position);
            // Only an unread message is sent; a read one has nothing left to change.
            if (model.getHaveRead() == 0) {
                clickPos = position;
                mvpPresenter.readMsg(model.getId());
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        endId = -1;
        mvpPresenter.getMsgList(endId);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page starts after the last message shown.
        if (adapter.getData().size() > 0) {
            endId = adapter.getData().get(adapter.getData().size() - 1).getId();
            mvpPresenter.getMsgList(endId);
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getMsgListSuccess(List<SystemMsgModel> list) {
        // This relies on endId still holding the value used for the request.
        if (endId == -1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void readMsgSuccess(HttpResult result) {
        adapter.getData().get(clickPos).setHaveRead(1);
        adapter.notifyItemChanged(clickPos);
    }

    @Override
    public void showFail(int code, String msg) {
        ToastUtils.showShort(msg);
    }
}
