/*
 * Shows the 我的 page for a logged-in or logged-out user. loadData is the single refresh path: it
 * resets the header to the login offer when needLogin holds, otherwise asks MinePresenter for the
 * page data, and in both cases asks for the service entries. The replies come back through
 * getMineDataSuccess, which stores mineData and redraws through setUserView, and
 * getMineServiceSuccess, which fills the grid. The EventBus handler and the onPause / onResume
 * pair both call loadData, but only once the presenter and the views exist.
 */
package cn.syvavan.makemoney.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.MineAdapter;
import cn.syvavan.makemoney.base.MvpFragment;
import cn.syvavan.makemoney.event.BaseEventBean;
import cn.syvavan.makemoney.mvp.contract.MineContract;
import cn.syvavan.makemoney.mvp.model.login.BaseUserModel;
import cn.syvavan.makemoney.mvp.model.mine.MinePageDataModel;
import cn.syvavan.makemoney.mvp.model.mine.MineServiceModel;
import cn.syvavan.makemoney.mvp.presenter.MinePresenter;
import cn.syvavan.makemoney.other.evevt_mark.EventKey;
import cn.syvavan.makemoney.other.evevt_mark.EventMarkManger;
import cn.syvavan.makemoney.utils.BigDecimalUtils;
import cn.syvavan.makemoney.utils.GlideUtil;
import cn.syvavan.makemoney.utils.PageNumberUtil;
import cn.syvavan.makemoney.utils.StringUtil;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的: the user's data (avatar, nickname, balances, counts), the rows to the user's screens and
 * the service entries from the server. Not logged in, the header offers login and every row asks
 * for it first. Reloads on event code 100 (login / logout) and when shown again.
 */
public class MineFragment extends MvpFragment<MinePresenter> implements MineContract.View {
    @BindView(R.id.iv_avatar)
    ImageView avatarIv;
    @BindView(R.id.tv_nickname)
    TextView nicknameTv;
    @BindView(R.id.tv_code)
    TextView codeTv;
    @BindView(R.id.tv_balance)
    TextView balanceTv;
    @BindView(R.id.tv_freeze_money)
    TextView freezeMoneyTv;
    @BindView(R.id.tv_margin)
    TextView marginTv;
    @BindView(R.id.tv_sys_msg_num)
    TextView sysMsgNumTv;
    @BindView(R.id.tv_arbitration_num)
    TextView arbitrationNumTv;
    @BindView(R.id.tv_audit_num)
    TextView auditNumTv;
    @BindView(R.id.tv_me_under_num)
    TextView meUnderNumTv;
    @BindView(R.id.tv_under_num)
    TextView underNumTv;
    @BindView(R.id.tv_me_audit_num)
    TextView meAuditNumTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Holds the service entries shown in the grid; it starts empty and is filled only by
     * getMineServiceSuccess.
     */
    private MineAdapter adapter;
    /**
     * The last page data from the server; null until loaded and after logout.
     */
    private MinePageDataModel mineData;
    /**
     * Set in onPause, so onResume reloads only when coming back, not on the first show.
     */
    private boolean isPaused = false;

    public static Fragment newInstance(String data) {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and paired with the unregister in onDestroy.
        // Events can therefore arrive while the views are not bound, which is why onEvent checks
        // nicknameTv.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can touch views directly. The checks skip events that come
     * before the presenter is created or while the views are unbound, when loadData would
     * dereference null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEventBean event) {
        // Login or logout: show the new user (or the login offer).
        if (event.getCode() == 100 && mvpPresenter != null && nicknameTv != null) {
            loadData();
        }
    }

    @Override
    protected void initView() {
        // Four service entries per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MineAdapter(null);
        recyclerView.setAdapter(adapter);
        // On a first show mineData is still null, so this draws the login offer until the page
        // data arrives.
        setUserView();
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MineServiceModel model = (MineServiceModel) adapter.getData().get(position);
            // login() returning true stops the tap. Otherwise the entry's linkUrl is handed to
            // PageNumberUtil to open.
            if (!login()) {
                PageNumberUtil.url2Page(mActivity, model.getLinkUrl());
            }
        });
    }

    @Override
    protected void loadData() {
        // Logged out: drop the old user's data so none of it stays on screen.
        if (needLogin()) {
            mineData = null;
            setUserView();
        } else {
            mvpPresenter.getMineData();
        }
        // Service entries are fetched in both cases, so the grid is filled even for a logged-out
        // user.
        mvpPresenter.getMineService();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counts a page view only when this fragment is the visible one; a hidden fragment is
        // counted later, when setUserVisibleHint reports it visible.
        if (getUserVisibleHint()) {
            EventMarkManger.getInstance().markKey(EventKey.APP_MINE_VIEW.getEventName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Trace: on the first show onResume sees false and skips the reload. After the user leaves
        // for another screen this sets true, and the next onResume reloads and resets it to false.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from another screen (messages read, profile edited): refresh the shown data.
        if (isPaused && getUserVisibleHint() && mvpPresenter != null && nicknameTv != null) {
            loadData();
        }
        // Reset even when the reload was skipped, so a resume while hidden leaves no reload
        // pending.
        isPaused = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            EventMarkManger.getInstance().markKey(EventKey.APP_MINE_VIEW.getEventName());
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void getMineDataSuccess(MinePageDataModel data) {
        // Replaces the whole snapshot; every header field is then redrawn from it.
        mineData = data;
        setUserView();
    }

    @Override
    public void getMineServiceSuccess(List<MineServiceModel> list) {
        adapter.setNewData(list);
    }

    /**
     * Failures are not shown, and whatever was drawn last stays on screen.
     */
    @Override
    public void showFail(int code, String msg) {
    }

    /**
     * Fills the header from mineData, or shows the login offer when there is none.
     */
    private void setUserView() {
        // needLogin is checked here as well, so the login offer wins once needLogin holds, even if
        // mineData is still set from before.
        if (mineData == null || needLogin()) {
            avatarIv.setImageDrawable(null);
            nicknameTv.setText("登录/注册");
            codeTv.setVisibility(View.GONE);
            balanceTv.setText("余额 0.00");
            freezeMoneyTv.setText("冻结 0.00");
            marginTv.setText("保证金 0.00");
            setNum(sysMsgNumTv, 0);
            setNum(arbitrationNumTv, 0);
            auditNumTv.setText("待核实 0");
            meUnderNumTv.setText("待审核 0");
            underNumTv.setText("进行中 0");
            meAuditNumTv.setText("审核中 0");
            return;
        }
        // A null user leaves the avatar, nickname and ID as last drawn, while the money and counts
        // below still update. An empty avatar URL likewise keeps the previous image.
        BaseUserModel user = mineData.getUser();
        if (user != null) {
            if (!StringUtil.isEmpty(user.getAvatar())) {
                GlideUtil.loadImg(mActivity, user.getAvatar(), avatarIv);
            }
            nicknameTv.setText(user.getNickName());
            codeTv.setText("ID：" + user.getCode());
            codeTv.setVisibility(View.VISIBLE);
        }
        balanceTv.setText("余额 " + money(mineData.getBalance()));
        freezeMoneyTv.setText("冻结 " + money(mineData.getFreezeMoney()));
        marginTv.setText("保证金 " + money(mineData.getMargin()));
        setNum(sysMsgNumTv, mineData.getUnreadSystemMsgNumber());
        setNum(arbitrationNumTv, mineData.getArbitraNotNumber());
        auditNumTv.setText("待核实 " + mineData.getAuditNum());
        meUnderNumTv.setText("待审核 " + mineData.getMeUnderOrder());
        underNumTv.setText("进行中 " + mineData.getUnderNum());
        meAuditNumTv.setText("审核中 " + mineData.getMeToAuditOrder());
    }

    private String money(Double value) {
        // Locale.US keeps the decimal separator a dot whatever the device language. Example: null
        // prints 0.00, and 12.3 prints 12.30.
        return value == null ? "0.00" : String.format(Locale.US, "%.2f", BigDecimalUtils.format(value, 2));
    }

    /**
     * A badge: hidden at 0, else the number.
     */
    private void setNum(TextView tv, int num) {
        // Example: 3 shows the badge with 3; 0 or a negative count hides it, though its text is
        // still set.
        tv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tv.setText(String.valueOf(num));
    }

    @OnClick({R.id.iv_avatar, R.id.tv_nickname, R.id.tv_edit, R.id.tv_setting, R.id.tv_sys_msg, R.id.tv_top_up,
            R.id.tv_withdrawal, R.id.tv_published, R.id.tv_sign_up, R.id.tv_shop, R.id.tv_friend,
            R.id.tv_arbitration, R.id.tv_conversation})
    public void onClick(View view) {
        // Settings open without login (its logout row shows only when logged in).
        if (view.getId() == R.id.tv_setting) {
            IntentManager.toSetting(mActivity);
            return;
        }
        // login() returning true ends the click here for every remaining view.
        if (login()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_nickname:
            case R.id.tv_edit:
                // The avatar, the nickname and the edit row all open the profile editor.
                IntentManager.toEdit(mActivity);
                break;
            case R.id.tv_sys_msg:
                IntentManager.toSystemMsg(mActivity);
                break;
            case R.id.tv_top_up:
                // Top-up and withdrawal open web pages whose addresses come with the page data.
                // Until that data has loaded, the tap does nothing.
                if (mineData != null) {
                    IntentManager.toWeb(mActivity, mineData.getTopUp());
                }
                break;
            case R.id.tv_withdrawal:
                if (mineData != null) {
                    IntentManager.toWeb(mActivity, mineData.getWithdrawal());
                }
                break;
            case R.id.tv_published:
                IntentManager.toPublished(mActivity, 0);
                break;
            case R.id.tv_sign_up:
                IntentManager.toSignUp(mActivity, 0);
                break;
            case R.id.tv_shop:
                // -1 is one's own shop.
                IntentManager.toShop(mActivity, -1);
                break;
            case R.id.tv_friend:
                IntentManager.toFriend(mActivity, 0);
                break;
            case R.id.tv_arbitration:
                IntentManager.toArbitration(mActivity, 0);
                break;
            case R.id.tv_conversation:
                IntentManager.toConversation(mActivity);
                break;
            default:
                break;
        }
    }
}
