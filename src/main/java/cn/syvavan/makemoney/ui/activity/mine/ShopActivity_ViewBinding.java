/*
 * Wires ShopActivity's views when the activity binds. The constructor looks up every required id
 * in the source view, writes each view into the activity's fields and installs the click
 * listeners, keeping each click source in a field of its own. unbind reverses this by nulling the
 * activity's fields and detaching those listeners. Only views kept here can be detached, so a new
 * click source needs both a field and a line in unbind.
 */
package cn.syvavan.makemoney.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Butter Knife binding for ShopActivity. It fills the annotated fields and routes clicks on
 * tv_follow and iv_back to target.onClick.
 */
public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null afterwards, and that null is what marks the bindings
   * as cleared.
   */
  private ShopActivity target;

  /**
   * Click sources are held here rather than read back from the activity, since unbind detaches
   * them after the activity's fields are nulled, and iv_back has no activity field at all.
   */
  private View viewTvFollow;

  private View viewIvBack;

  public ShopActivity_ViewBinding(ShopActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source, or found with another view type, stops binding with an exception
   * whose message carries the quoted field or method description.
   */
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.iconRiv = Utils.findRequiredViewAsType(source, R.id.riv_icon, "field 'iconRiv'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'idTv'", TextView.class);
    // tv_follow is both a bound field and a click source, so it is looked up once for both.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'followTv' and method 'onClick'");
    target.followTv = Utils.castView(view, R.id.tv_follow, "field 'followTv'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.iv_vip_status, "field 'vipIv'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // iv_back has no field in the activity; this listener is its only binding.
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
    ShopActivity target = this.target;
    // Unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call fails at the check above.
    this.target = null;

    target.titleTv = null;
    target.iconRiv = null;
    target.nameTv = null;
    target.idTv = null;
    target.followTv = null;
    target.vipIv = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.recyclerView = null;

    // Detaching the listeners drops the views' references to the activity, which each listener
    // holds through target.
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
