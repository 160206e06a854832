/*
 * Binds SystemMsgActivity's title, refresh layout and list, and sends iv_back clicks to onClick.
 * The two-argument constructor throws, naming the quoted field, when a required id is missing or
 * has the wrong type. unbind nulls the fields and detaches the listener, and may run only once.
 */
package cn.syvavan.makemoney.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Butter Knife binding for SystemMsgActivity. It fills the annotated fields and routes clicks on
 * iv_back to target.onClick.
 */
public class SystemMsgActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected and rejected.
   */
  private SystemMsgActivity target;

  private View viewIvBack;

  public SystemMsgActivity_ViewBinding(SystemMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemMsgActivity_ViewBinding(final SystemMsgActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_Layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // iv_back has no field on the activity, so only this binding holds it, for unbind to clear.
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
    SystemMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Detaching the listener drops its reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
