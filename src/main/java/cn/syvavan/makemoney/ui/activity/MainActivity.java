package cn.syvavan.makemoney.ui.activity;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.BaseTabAdapter;
import cn.syvavan.makemoney.base.MvpActivity;
import cn.syvavan.makemoney.mvp.ConfigModel;
import cn.syvavan.makemoney.mvp.contract.MainContract;
import cn.syvavan.makemoney.mvp.model.TabEntity;
import cn.syvavan.makemoney.mvp.model.login.BaseUserModel;
import cn.syvavan.makemoney.mvp.presenter.MainPresenter;
import cn.syvavan.makemoney.other.evevt_mark.EventKey;
import cn.syvavan.makemoney.other.evevt_mark.EventMarkManger;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.ui.fragment.DTFragment;
import cn.syvavan.makemoney.ui.fragment.HomeFragment;
import cn.syvavan.makemoney.ui.fragment.MineFragment;
import cn.syvavan.makemoney.ui.fragment.WebFragment;
import cn.syvavan.makemoney.utils.SPUtils;
import cn.syvavan.makemoney.utils.StringUtil;
import cn.syvavan.makemoney.widget.CommonTabLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen with the bottom tabs: home, hall, the H5 tab (only when the config says so) and
 * mine. The "index" extra picks the tab, also when the screen is opened again (onNewIntent).
 */
public class MainActivity extends MvpActivity<MainPresenter> implements MainContract.View {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    /**
     * The config stored by the splash. Set before the fragments are created, as DTFragment and
     * HomeFragment read it.
     */
    public ConfigModel config = new ConfigModel();
    /**
     * Tab names, in page order; also the button name of the tab-click mark.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabList = new ArrayList<>();

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        setUseImmersionBar(true);
        config = SPUtils.getConfig();

        mTitles.add("首页");
        mFragmentList.add(HomeFragment.newInstance("首页"));
        mTitles.add("大厅");
        mFragmentList.add(DTFragment.newInstance("大厅"));
        // The H5 tab is page 2 when shown; HomeFragment switches to it with selectTab(2).
        if (Boolean.TRUE.equals(config.getH5Show())) {
            mTitles.add("活动");
            mFragmentList.add(WebFragment.newInstance(config.getH5Url()));
        }
        mTitles.add("我的");
        mFragmentList.add(MineFragment.newInstance("我的"));

        for (String title : mTitles) {
            tabList.add(new TabEntity(title, 0, 0));
        }
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        viewPager.setAdapter(new BaseTabAdapter(getSupportFragmentManager(), mTitles, mFragmentList));
        tabLayout.setTabData(tabList);
    }

    @Override
    protected void setListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, false);
                EventMarkManger.getInstance().markBtnName(EventKey.APP_TAB_CLICK.getEventName(), mTitles.get(position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
        selectTab(getIntent().getIntExtra("index", 0));
    }

    @Override
    protected void initData() {
        mvpPresenter.versionCheck(mActivity);
        // Logged in: sign in to IM again with the stored user, as the login screens do.
        BaseUserModel user = SPUtils.getUserModel();
        if (!needLogin() && user != null) {
            mvpPresenter.init(String.valueOf(user.getCode()));
        }
    }

    /**
     * Opened again (launchMode singleTask) by IntentManager.toMain: shows the tab of the new index.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent.getIntExtra("index", 0));
    }

    /**
     * Shows the page at index (0 home, 1 hall, 2 the H5 tab when shown, then mine). An index out of
     * range is ignored.
     */
    public void selectTab(int index) {
        if (index < 0 || index >= mFragmentList.size()) {
            return;
        }
        viewPager.setCurrentItem(index, false);
        tabLayout.setCurrentTab(index);
    }

    /**
     * IM signature for the stored user: logs into IM and uploads the profile, as
     * LoginNumberActivity does.
     */
    @Override
    public void initSuccess(HttpResult result) {
        Log.d("IM---init", "userSig = " + result.getData());
        BaseUserModel user = SPUtils.getUserModel();
        if (!StringUtil.isEmpty(result.getData()) && user != null) {
            TUIKit.login(String.valueOf(user.getCode()), (String) result.getData(), new IUIKitCallBack() {

                @Override
                public void onSuccess(Object data) {
                    Log.d("IM---init", "onSuccess  ");
                    upUserInfoToIM(user);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.d("IM---init", "登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
                }
            });
        }
    }

    @Override
    public void showFail(int code, String msg) {
        Log.d("MainActivity", "showFail " + code + " : " + msg);
    }
}
