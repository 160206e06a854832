package cn.syvavan.makemoney.base;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.mvp.model.TabEntity;
import cn.syvavan.makemoney.widget.CommonTabLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A titled screen of tabs, one fragment each, laid out as PublishedActivity's: the tab strip and the
 * ViewPager are kept in step in both directions, and the starting tab position comes from an extra
 * (the first tab when it is absent). Each fragment has its own presenter; the screen has none.
 */
public abstract class BaseTabActivity extends MvpActivity {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private int index;

    /** The screen's title. */
    protected abstract String screenTitle();

    /** The tab titles; the tab at position i shows fragment(i). */
    protected abstract String[] tabTitles();

    protected abstract Fragment fragment(int position);

    /** The name of the extra that holds the starting tab position. */
    protected abstract String indexExtra();

    @Override
    protected void initViews() {
        setUseImmersionBar(true);
        title.setText(screenTitle());
        index = getIntent().getIntExtra(indexExtra(), 0);

        String[] titles = tabTitles();
        List<Fragment> fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(fragment(i));
            tabs.add(new TabEntity(titles[i], R.mipmap.menu_icon_dt_1, R.mipmap.menu_icon_dt_1));
        }
        viewPager.setAdapter(new BaseTabAdapter(getSupportFragmentManager(), Arrays.asList(titles), fragments));
        tabLayout.setTabData(tabs);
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
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });

        tabLayout.setCurrentTab(index);
        viewPager.setCurrentItem(index);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_tab_pages;
    }
}
