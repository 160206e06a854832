/*
 * Binds PublishedFragment's two view fields to views in the inflated layout and clears them again
 * on unbind.
 */
package cn.syvavan.makemoney.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PublishedFragment_ViewBinding implements Unbinder {
  private PublishedFragment target;

  @UiThread
  public PublishedFragment_ViewBinding(PublishedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the quoted field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_Layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishedFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
