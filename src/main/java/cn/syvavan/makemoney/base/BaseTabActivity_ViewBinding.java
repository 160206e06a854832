/*
 * Finds the title, tab strip, pager and back button under the given root view, throwing with the
 * quoted field or method name when one is absent, and sends debounced back-button clicks to the
 * activity's onClick; unbind reverses both, and a second unbind throws.
 */
package cn.syvavan.makemoney.base;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.widget.CommonTabLayout;

/**
 * Butter Knife binding for BaseTabActivity, also found for the tab screens that extend it. It fills
 * the annotated fields and routes clicks on iv_back to target.onClick.
 */
public class BaseTabActivity_ViewBinding implements Unbinder {
  private BaseTabActivity target;

  private View viewIvBack;

  public BaseTabActivity_ViewBinding(BaseTabActivity target) {
    // The decor view is the root, so views anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  public BaseTabActivity_ViewBinding(final BaseTabActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Kept so unbind can detach the listener later.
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
    BaseTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Clearing the listener drops the anonymous listener's hold on the old target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
