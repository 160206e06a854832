/*
 * Binds EditActivity's views: the one-argument constructor searches the whole window, the
 * two-argument one looks up each id in source and throws, naming the quoted field or method, when
 * a required view is missing or has the wrong type. Every click source forwards to the single
 * onClick, which must tell them apart by view id. unbind may run only once; it nulls the fields
 * and detaches the listeners.
 */
package cn.syvavan.makemoney.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Butter Knife binding for EditActivity. It fills the annotated fields and routes clicks on
 * tv_right, iv_back and rl_avatar to target.onClick.
 */
public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as released, so a second unbind throws.
   */
  private EditActivity target;

  /**
   * The click sources are kept only so unbind can detach their listeners; iv_back and rl_avatar
   * have no field on the target.
   */
  private View viewTvRight;

  private View viewIvBack;

  private View viewRlAvatar;

  public EditActivity_ViewBinding(EditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // tv_right is both a bound field and a click source, so it is looked up once for both.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
    viewTvRight = view;
    // The debouncing listener drops a repeated click until the main thread re-enables clicks, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.avatarRiv = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'avatarRiv'", RoundedImageView.class);
    target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'nicknameEt'", EditText.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'codeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onClick'");
    viewRlAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rightTv = null;
    target.avatarRiv = null;
    target.nicknameEt = null;
    target.codeTv = null;

    // Removing the listeners drops their hold on target, so views that outlive the activity do not
    // keep it alive.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlAvatar.setOnClickListener(null);
    viewRlAvatar = null;
  }
}
