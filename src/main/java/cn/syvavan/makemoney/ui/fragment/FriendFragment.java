/*
 * Shows one list of users, either follows (index 1) or fans (index 2). Each row can send a follow
 * request, and tapping a row opens that user's shop. The fragment owns list, which the adapter
 * also displays. onResume and onRefresh clear it and ask the presenter for page 1 with size 1000,
 * and getListSuccess refills it. A follow tap records the row's user id in clickUserId, and
 * followSuccess writes the returned status into every row with that id.
 */
package cn.syvavan.makemoney.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.FriendAdapter;
import cn.syvavan.makemoney.base.MvpFragment;
import cn.syvavan.makemoney.mvp.contract.FriendContract;
import cn.syvavan.makemoney.mvp.model.login.LoginModel;
import cn.syvavan.makemoney.mvp.presenter.FriendPresenter;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.utils.EmptyViewUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 粉丝 关注
 */
public class FriendFragment extends MvpFragment<FriendPresenter> implements OnRefreshListener, OnLoadMoreListener, FriendContract.View {
    /**
     * Read in initView from the "data" argument set by newInstance. It chooses the list requested,
     * is handed to the adapter, and decides how a follow tap is sent.
     */
    private int index;//1关注2粉丝
    @BindView(R.id.refresh_Layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private FriendAdapter adapter;
    private ArrayList<LoginModel> list = new ArrayList<>();
    private int page = 1;
    /**
     * page stays 1 and size is 1000, so each request asks for up to 1000 rows at once.
     */
    private int size = 1000;
    private int clickUserId;

    /**
     * The index is stored under the key "data", the same key initView reads back.
     */
    public static Fragment newInstance(int index) {
        FriendFragment fragment = new FriendFragment();
        Bundle args = new Bundle();
        args.putInt("data", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FriendPresenter createPresenter() {
        return new FriendPresenter(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        index = getArguments().getInt("data");// 获取值
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new FriendAdapter(mActivity, list, index);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(EmptyViewUtils.setEmptyView(mActivity, R.mipmap.img_error_no_people, "暂无关注"));
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            LoginModel model = (LoginModel) adapter.getData().get(position);
            // Kept so followSuccess can find the same user's row, wherever a reload since the tap
            // has put it.
            clickUserId = model.getUserId();
            if (index == 1) {//关注列表
                // In the follow list the third argument is true only when the row's status is 0.
                // In the fans list it is true unless the status is 3. Example: a fan row with
                // status 3 sends false, and one with status 1 sends true.
                mvpPresenter.follow(mActivity, model.getUserId(), model.getStatus() == 0);
            } else if (index == 2) {//粉丝列表
                mvpPresenter.follow(mActivity, model.getUserId(), model.getStatus() != 3);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            LoginModel model = (LoginModel) adapter.getData().get(position);
            IntentManager.toShop(mActivity, model.getUserId());
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recycler_padding_top_5_refresh;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, for example after returning from the shop page. It
        // is cleared first, and the adapter, which shows this list, is told.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        mvpPresenter.getList(index, page, size);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        mvpPresenter.getList(index, page, size);
        // Finishes the pull animation at once, without waiting for the reply.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Loading more only stops the spinner, because every request already asks for page 1 with
        // size 1000.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getListSuccess(List<LoginModel> list) {
        // Every request asks for page 1, so a reply replaces the rows; two replies to overlapping
        // requests show each row once.
        this.list.clear();
        this.list.addAll(list);
        adapter.setNewData(this.list);
    }

    @Override
    public void followSuccess(HttpResult<Integer> result) {
        // Each row whose userId equals clickUserId gets its status from result.getData(). The
        // model is passed as the payload of that row's change.
        for (int i = 0; i < list.size(); i++) {
            LoginModel model = list.get(i);
            if (model.getUserId() == clickUserId) {
                model.setStatus(result.getData());
                adapter.notifyItemChanged(i, model);
            }
        }
    }

    /**
     * Failures are ignored, so a list cleared by onResume or onRefresh stays empty until a later
     * request succeeds.
     */
    @Override
    public void showFail(int code, String msg) {

    }
}
