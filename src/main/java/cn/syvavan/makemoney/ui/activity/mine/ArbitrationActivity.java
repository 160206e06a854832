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
import cn.syvavan.makemoney.ui.fragment.ArbitrationFragment;
import cn.syvavan.makemoney.widget.CommonTabLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 投诉仲裁: the user's arbitration cases in two tabs by side, each an ArbitrationFragment. The tab
 * strip and the ViewPager are kept in step in both directions. The starting tab comes from the
 * ARBITRATION_INDEX extra.
 */
public class ArbitrationActivity extends MvpActivity {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Order and length must match mFragmentList. The tab at position i lists type i + 1: 1 the
     * complaints the user filed (ArbitrationAdapter offers withdrawing them), 2 the complaints
     * filed against the user (it offers contacting the other side).
     */
    private String[] mTitles = {"我发起的", "我收到的"};
    private List<Fragment> mFragmentList = new ArrayList<>();
    public ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
    private int index;

    public static final String ARBITRATION_INDEX = "ARBITRATION_INDEX";

    @Override
    protected void initViews() {
        setUseImmersionBar(true);

        title.setText("投诉仲裁");

        // A tab position (0 or 1); the first tab when the extra is absent.
        index = getIntent().getIntExtra(ARBITRATION_INDEX, 0);

        for (int i = 0; i < mTitles.length; i++) {
            mFragmentList.add(ArbitrationFragment.newInstance(i + 1));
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
        return R.layout.activity_arbitration;
    }
}
