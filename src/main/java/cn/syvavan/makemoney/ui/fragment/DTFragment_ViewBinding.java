/*
 * Connects DTFragment to its inflated layout. The constructor looks up each view by id, stores it
 * in the fragment's fields and routes clicks on the four buttons to the fragment's OnClick. unbind
 * undoes this by clearing the fields and detaching the listeners, and it may be called only once.
 */
package cn.syvavan.makemoney.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DTFragment_ViewBinding implements Unbinder {
  private DTFragment target;

  /**
   * Kept so that unbind can detach the click listeners from these exact views.
   */
  private View btn1ClickView;

  private View btn2ClickView;

  private View btn3ClickView;

  private View btn4ClickView;

  @UiThread
  public DTFragment_ViewBinding(final DTFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_Layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // findRequiredView throws if the id is missing from the layout, and the message names the
    // field and method.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'OnClick'");
    target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", TextView.class);
    btn1ClickView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // released, so a double tap runs OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'OnClick'");
    target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", TextView.class);
    btn2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'OnClick'");
    target.btn3 = Utils.castView(view, R.id.btn_3, "field 'btn3'", TextView.class);
    btn3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "field 'btn4' and method 'OnClick'");
    target.btn4 = Utils.castView(view, R.id.btn_4, "field 'btn4'", RelativeLayout.class);
    btn4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DTFragment target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.tv4 = null;
    target.countTv = null;
    target.recyclerView = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener objects.
    btn1ClickView.setOnClickListener(null);
    btn1ClickView = null;
    btn2ClickView.setOnClickListener(null);
    btn2ClickView = null;
    btn3ClickView.setOnClickListener(null);
    btn3ClickView = null;
    btn4ClickView.setOnClickListener(null);
    btn4ClickView = null;
  }
}
