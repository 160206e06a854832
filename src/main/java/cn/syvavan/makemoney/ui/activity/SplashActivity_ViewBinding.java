/*
 * Finds the skip button under the given root, stores it in the activity and keeps it here so
 * unbind can detach its click listener.
 */
package cn.syvavan.makemoney.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

/**
 * Binds the skip button of SplashActivity and routes its clicks to target.onClick.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewSkip;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; the cast below throws if the view
    // is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'skipBtn' and method 'onClick'");
    target.skipBtn = Utils.castView(view, R.id.btn_skip, "field 'skipBtn'", Button.class);
    viewSkip = view;
    // The debouncing listener ignores further clicks until the next main-thread pass, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skipBtn = null;

    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
