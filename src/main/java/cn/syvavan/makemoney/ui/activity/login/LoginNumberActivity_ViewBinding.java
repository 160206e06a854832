/*
 * ButterKnife binding for LoginNumberActivity. The constructor finds each view by id in the
 * window's decor view (or a given root), casts it to the field's type and assigns it to the
 * activity; the delete icon, get-code button and login button also get a DebouncingOnClickListener
 * that forwards to the activity's single onClick, which branches on the view id. The three
 * clickable views are kept in fields so unbind can detach their listeners after nulling every
 * bound field. unbind works once; a second call throws IllegalStateException.
 */
package cn.syvavan.makemoney.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

public class LoginNumberActivity_ViewBinding implements Unbinder {
  private LoginNumberActivity target;

  /**
   * Kept only so unbind can remove the click listener later.
   */
  private View phoneDelView;

  private View sendCodeView;

  private View loginView;

  public LoginNumberActivity_ViewBinding(LoginNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginNumberActivity_ViewBinding(final LoginNumberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'title'", TextView.class);
    View view;
    // findRequiredView plus castView is used where the same view is both a field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.tm_phone_del, "field 'ivPhoneNumberDel' and method 'onClick'");
    target.ivPhoneNumberDel = Utils.castView(view, R.id.tm_phone_del, "field 'ivPhoneNumberDel'", ImageView.class);
    phoneDelView = view;
    // DebouncingOnClickListener debounces clicks, so a rapid double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.btn_get_code, "field 'tvSend'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.agreementTv = Utils.findRequiredViewAsType(source, R.id.btn_user_agreement, "field 'agreementTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginNumberActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivPhoneNumberDel = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvSend = null;
    target.btnLogin = null;
    target.agreementTv = null;

    // Detaching the listeners drops their references to the activity held through the final
    // target.
    phoneDelView.setOnClickListener(null);
    phoneDelView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
