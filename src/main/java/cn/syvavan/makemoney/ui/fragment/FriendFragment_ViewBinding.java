/*
 * Butter Knife binder for FriendFragment. The constructor looks up refreshLayout and recyclerView
 * in the inflated view and assigns them, failing if either id is missing or of another type.
 * unbind sets both back to null.
 */
package cn.syvavan.makemoney.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FriendFragment_ViewBinding implements Unbinder {
  private FriendFragment target;

  public FriendFragment_ViewBinding(FriendFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_Layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FriendFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
