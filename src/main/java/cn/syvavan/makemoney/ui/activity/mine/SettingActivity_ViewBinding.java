/*
 * Binds SettingActivity's five fields and routes nine clickable ids to its single onClick, then
 * clears all of it in unbind. Two ids, login_out and tv, act as both a field and a click source,
 * so each is looked up once, cast and kept. The other seven are kept only so their listeners can
 * be removed. Every lookup is required, so a layout missing any of these ids fails when binding
 * rather than later. unbind works once and throws if it is called again.
 */
package cn.syvavan.makemoney.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

import com.allen.library.SuperTextView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-unbound marker.
   */
  private SettingActivity target;

  /**
   * Each clickable view gets its own field so that unbind can detach its listener.
   */
  private View viewLoginOut;

  private View viewIvBack;

  private View viewIcon;

  private View viewTv;

  private View viewTvCash;

  private View viewTvAgreement;

  private View viewTvPrivacy;

  private View viewTvRulePost;

  private View viewTvRuleAccept;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.rl_tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'versionTv'", TextView.class);
    // findRequiredView throws, naming the description given, if the id is absent from source.
    view = Utils.findRequiredView(source, R.id.login_out, "field 'loginOutTv' and method 'onClick'");
    // castView throws if the view found is not a SuperTextView.
    target.loginOutTv = Utils.castView(view, R.id.login_out, "field 'loginOutTv'", SuperTextView.class);
    viewLoginOut = view;
    // Each listener forwards to the same target.onClick, which then switches on the view id. The
    // debouncing ignores a second tap until the main thread runs its reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", TextView.class);
    viewTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the ids bind only a click handler, matching the rest of the @OnClick list on
    // the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon, "method 'onClick'");
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash, "method 'onClick'");
    viewTvCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    viewTvPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_post, "method 'onClick'");
    viewTvRulePost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_accept, "method 'onClick'");
    viewTvRuleAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A repeated call reaches this check with target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.titleTv = null;
    target.versionTv = null;
    // The fields are cleared before the listeners are removed; the kept view references still
    // point at the views, so detaching them still works.
    target.loginOutTv = null;
    target.tv = null;

    // Removing each listener drops the anonymous listener's reference to the activity held by that
    // view.
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;
    viewTv.setOnClickListener(null);
    viewTv = null;
    viewTvCash.setOnClickListener(null);
    viewTvCash = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewTvPrivacy.setOnClickListener(null);
    viewTvPrivacy = null;
    viewTvRulePost.setOnClickListener(null);
    viewTvRulePost = null;
    viewTvRuleAccept.setOnClickListener(null);
    viewTvRuleAccept = null;
  }
}
