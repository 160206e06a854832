package cn.syvavan.makemoney.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

import com.allen.library.SuperTextView;

/**
 * Butter Knife binding for SettingActivity. It fills five fields and sends clicks from nine views
 * to target.onClick: login_out, tv, iv_back, icon, tv_cash, tv_agreement, tv_privacy, tv_rule_post
 * and tv_rule_accept.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131296708;

  private View view2131296621;

  private View view2131296587;

  private View view2131297025;

  private View view2131297057;

  private View view2131297051;

  private View view2131297114;

  private View view2131297125;

  private View view2131297124;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.rl_tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'versionTv'", TextView.class);
    // castView throws if the view with this id is not a SuperTextView.
    view = Utils.findRequiredView(source, R.id.login_out, "field 'loginOutTv' and method 'onClick'");
    target.loginOutTv = Utils.castView(view, R.id.login_out, "field 'loginOutTv'", SuperTextView.class);
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv is both a bound field and a click source, so it is looked up once and kept for both uses.
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", TextView.class);
    view2131297025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only for clicks are kept in a field solely so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon, "method 'onClick'");
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash, "method 'onClick'");
    view2131297057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    view2131297051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    view2131297114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_post, "method 'onClick'");
    view2131297125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_accept, "method 'onClick'");
    view2131297124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every stored view is non-null here, because each required lookup in the constructor throws
    // rather than returning null.
    target.toolBar = null;
    target.titleTv = null;
    target.versionTv = null;
    target.loginOutTv = null;
    target.tv = null;

    // Each listener is removed before its reference is dropped, so no view keeps a path back to
    // the activity.
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131297025.setOnClickListener(null);
    view2131297025 = null;
    view2131297057.setOnClickListener(null);
    view2131297057 = null;
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131297114.setOnClickListener(null);
    view2131297114 = null;
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
    view2131297124.setOnClickListener(null);
    view2131297124 = null;
  }
}
