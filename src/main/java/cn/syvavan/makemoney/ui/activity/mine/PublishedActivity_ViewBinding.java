/*
 * Connects PublishedActivity's annotated fields and its onClick handler to views in a layout, and
 * undoes that in unbind. The constructor looks up each required id in source, casts it where the
 * field has a type, and keeps each clickable view so its listener can be removed later. unbind can
 * run only once; a second call throws.
 */
package cn.syvavan.makemoney.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.widget.CommonTabLayout;

public class PublishedActivity_ViewBinding implements Unbinder {
  private PublishedActivity target;

  private View viewTvRight;

  private View viewRlOpenNotify;

  private View viewIvBack;

  /**
   * This form searches the window's decor view, so the activity's content must already be set.
   */
  public PublishedActivity_ViewBinding(PublishedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishedActivity_ViewBinding(final PublishedActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // tv_right both fills a field and receives a click handler, so the raw view is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, R.id.tv_right, "field 'right'", TextView.class);
    viewTvRight = view;
    // The debouncing listener ignores further clicks until the main thread runs its reset, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_open_notify, "field 'openNotifyRl' and method 'onClick'");
    target.openNotifyRl = Utils.castView(view, R.id.rl_open_notify, "field 'openNotifyRl'", RelativeLayout.class);
    viewRlOpenNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // iv_back has no field, only the handler, so just the view reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PublishedActivity target = this.target;
    // Clearing target first makes any later unbind fail at the null check instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right = null;
    target.tabLayout = null;
    target.openNotifyRl = null;
    target.viewPager = null;

    // Listeners are removed through the kept views, because iv_back has no field and the fields
    // above are already null.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewRlOpenNotify.setOnClickListener(null);
    viewRlOpenNotify = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
