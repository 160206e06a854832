/*
 * Runs its lookups under the window's decor view or a given root; views without fields are kept
 * here only so unbind can detach their listeners, and a missing id throws while binding.
 */
package cn.syvavan.makemoney.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

/**
 * Binds the agreement text of LoginTypeActivity and routes clicks on the WeChat row (rl) and the
 * phone login text to target.onClick.
 */
public class LoginTypeActivity_ViewBinding implements Unbinder {
  private LoginTypeActivity target;

  private View weChatView;

  private View phoneLoginView;

  public LoginTypeActivity_ViewBinding(LoginTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginTypeActivity_ViewBinding(final LoginTypeActivity target, View source) {
    this.target = target;

    View view;
    target.agreementTv = Utils.findRequiredViewAsType(source, R.id.btn_user_agreement, "field 'agreementTv'", TextView.class);
    // rl has no field in the activity; weChatView holds it only to remove its listener later.
    view = Utils.findRequiredView(source, R.id.rl, "method 'onClick'");
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'onClick'");
    phoneLoginView = view;
    // Both listeners pass the clicked view to the same onClick, so the activity gets the view it
    // branches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginTypeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreementTv = null;

    weChatView.setOnClickListener(null);
    weChatView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
  }
}
