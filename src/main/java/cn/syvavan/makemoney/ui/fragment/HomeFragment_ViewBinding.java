/*
 * Butter Knife binder for HomeFragment. The constructor assigns refreshLayout and recyclerView
 * from the inflated view and routes taps on tv_search to target.OnClick, failing if any of these
 * ids is missing. unbind clears the fields and the listener.
 */
package cn.syvavan.makemoney.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewTvSearch;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_Layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'OnClick'");
    viewTvSearch = view;
    // DebouncingOnClickListener drops a tap that arrives right after another, so a quick double
    // tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    // Removing the listener stops the view from keeping a reference to the fragment after unbind.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
