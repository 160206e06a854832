/*
 * Shows four tabbed pages of PublishedFragment, one for each title, and keeps a CommonTabLayout
 * and a ViewPager in step. initViews builds the fragments, the pager adapter and the tab entries.
 * setListener depends on those objects already existing: it links the two widgets in both
 * directions, then moves both to the starting tab taken from the launching intent. onResume shows
 * a banner that leads to notification settings whenever notifications are off, and the header's
 * right-hand text opens the shop screen.
 */
package cn.syvavan.makemoney.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.base.BaseTabAdapter;
import cn.syvavan.makemoney.base.MvpActivity;
import cn.syvavan.makemoney.mvp.model.TabEntity;
import cn.syvavan.makemoney.ui.fragment.PublishedFragment;
import cn.syvavan.makemoney.utils.NotificationUtils;
import cn.syvavan.makemoney.utils.ToastUtils;
import cn.syvavan.makemoney.widget.CommonTabLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishedActivity extends MvpActivity {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView right;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.rl_open_notify)
    RelativeLayout openNotifyRl;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * The order of these titles sets the tab order. Position i in the tab bar, in the pager
     * adapter and in mFragmentList must refer to the same page, so adding a title also needs a
     * matching fragment.
     */
    private String[] mTitles = {"全部", "审核中","进行中", "已结束"};
    private List<Fragment> mFragmentList = new ArrayList<>();
    public ArrayList<CustomTabEntity> tabList = new ArrayList<>();
    /**
     * Starting tab read from the PUBLISHED_INDEX extra, defaulting to 0, the first tab; it is
     * expected to lie within 0 to 3 to match the four pages.
     */
    private int index;

    /**
     * Intent extra key that callers use to choose the opening tab; for example, 2 opens the third
     * page.
     */
    public static final String PUBLISHED_INDEX = "PUBLISHED_INDEX";

    @Override
    protected void initViews() {
        setUseImmersionBar(true);

        title.setText("悬赏任务管理");
        right.setText("店铺主页");
        right.setTextColor(getResources().getColor(R.color.textColor_aaaaaa));

        index = getIntent().getIntExtra(PUBLISHED_INDEX, 0);

        // Each fragment is created with its own tab position, 0 through 3, so fragment i sits at
        // pager position i.
        mFragmentList.add(PublishedFragment.newInstance(0));
        mFragmentList.add(PublishedFragment.newInstance(1));
        mFragmentList.add(PublishedFragment.newInstance(2));
        mFragmentList.add(PublishedFragment.newInstance(3));

        // Titles and fragments are passed as two parallel lists, so their sizes and order must
        // match.
        viewPager.setAdapter(new BaseTabAdapter(getSupportFragmentManager(), Arrays.asList(mTitles), mFragmentList));
        //设置默认图标
        for (String mTitle : mTitles) {
            // Every tab uses the same icon for both its selected and unselected states.
            tabList.add(new TabEntity(mTitle, R.mipmap.menu_icon_dt_1, R.mipmap.menu_icon_dt_1));
        }
        //装入到CommonTabLayout中并且设置数据,可以为每个标题指定一个图标
        tabLayout.setTabData(tabList);
    }

    @Override
    protected void setListener() {
        // A tab tap moves the pager, and the pager's page callback below moves the tab, so either
        // path leaves both widgets on the same index. Reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar on the page reached by swiping.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both widgets are set directly, so the starting tab does not depend on either listener
        // firing.
        tabLayout.setCurrentTab(index);
        viewPager.setCurrentItem(index);
    }

    @OnClick({R.id.iv_back, R.id.rl_open_notify, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_open_notify:
                ToastUtils.showShort("开启通知");
                // When the user returns from the system settings, onResume checks again and hides
                // the banner if notifications are now enabled.
                NotificationUtils.getInstance().openNotificationSettings(mActivity);
                break;
            case R.id.tv_right:
                // Opens the shop screen with -1 as its id argument.
                IntentManager.toShop(mActivity, -1);
                break;
            default:
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter, so nothing here may call mvpPresenter.
        return null;
    }

    @Override
    protected int setLayoutId() {
        // The layout must contain every id that the binding looks up: tv_title, tv_right,
        // tab_layout, rl_open_notify, view_pager and iv_back.
        return R.layout.activity_order;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume rather than once in initViews, so the banner reflects changes
        // the user made in the system settings.
        openNotifyRl.setVisibility(NotificationUtils.getInstance().isNotificationEnabled(mActivity) ? View.GONE : View.VISIBLE);
    }
}
