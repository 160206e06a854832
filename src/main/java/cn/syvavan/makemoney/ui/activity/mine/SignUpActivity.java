package cn.syvavan.makemoney.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.base.BaseTabAdapter;
import cn.syvavan.makemoney.base.MvpActivity;
import cn.syvavan.makemoney.mvp.model.TabEntity;
import cn.syvavan.makemoney.ui.fragment.SignUpFragment;
import cn.syvavan.makemoney.widget.CommonTabLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的接单: the user's orders in five tabs, each a SignUpFragment. The tab strip and the ViewPager
 * are kept in step in both directions. The starting tab comes from the SIGN_UP_INDEX extra.
 */
public class SignUpActivity extends MvpActivity {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Order and length must match mFragmentList. The tab at position i lists tabIndex i + 1 of
     * the server's order list: 1 all orders (SignUpFragment keeps a changed row in place only
     * there), 2 in progress, 3 under review, 4 not adopted, 5 ended.
     */
    private String[] mTitles = {"全部", "进行中", "审核中", "不合格", "已结束"};
    private List<Fragment> mFragmentList = new ArrayList<>();
    public ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
    private int index;

    public static final String SIGN_UP_INDEX = "SIGN_UP_INDEX";

    @Override
    protected void initViews() {
        setUseImmersionBar(true);

        title.setText("我的接单");

        // A tab position (0 to 4); the first tab when the extra is absent.
        index = getIntent().getIntExtra(SIGN_UP_INDEX, 0);

        for (int i = 0; i < mTitles.length; i++) {
            mFragmentList.add(SignUpFragment.newInstance(i + 1));
        }

        BaseTabAdapter adapter = new BaseTabAdapter(getSupportFragmentManager(), Arrays.asList(mTitles), mFragmentList);
        viewPager.setAdapter(adapter);
        for (String mTitle : mTitles) {
            arrayList.add(new TabEntity(mTitle, R.mipmap.menu_icon_dt_1, R.mipmap.menu_icon_dt_1));
        }
        tabLayout.setTabData(arrayList);
    }

    @Override
    protected void setListener() {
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
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setCurrentTab(index);
        viewPager.setCurrentItem(index);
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

    /**
     * This screen has no presenter; each fragment has its own.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sign_up;
    }
}
