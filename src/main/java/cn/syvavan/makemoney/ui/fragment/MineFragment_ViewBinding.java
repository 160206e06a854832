/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required id in the
 * given root view, writes the display views into the fragment's fields and gives every clickable
 * view a debouncing listener that calls the fragment's onClick, keeping those views in fields
 * here. There is no constructor that finds the root by itself, so the fragment's view must be
 * passed in. unbind undoes both halves, and a second call throws.
 */
package cn.syvavan.makemoney.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

/**
 * Binds the header, balance, count and row views of MineFragment and routes the clicks of the
 * avatar, the nickname and the rows to target.onClick.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards, and that null marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * One field per click source, so unbind can reach views the fragment keeps no field for, such as
   * the rows, and can detach them after the fragment's fields are nulled.
   */
  private View viewIvAvatar;

  private View viewTvNickname;

  private View viewTvEdit;

  private View viewTvSetting;

  private View viewTvSysMsg;

  private View viewTvTopUp;

  private View viewTvWithdrawal;

  private View viewTvPublished;

  private View viewTvSignUp;

  private View viewTvShop;

  private View viewTvFriend;

  private View viewTvArbitration;

  private View viewTvConversation;

  /**
   * Each lookup fails with an exception naming the quoted field or method if the id is missing
   * from source or, for typed lookups, the view is of another class. Every id here must therefore
   * stay in the layout.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // iv_avatar is looked up once and serves both as the avatarIv field and as a click source; the
    // cast checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'avatarIv' and method 'onClick'");
    target.avatarIv = Utils.castView(view, R.id.iv_avatar, "field 'avatarIv'", ImageView.class);
    viewIvAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_nickname likewise serves as a field and as a click source, so tapping the name reaches
    // onClick too.
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'nicknameTv' and method 'onClick'");
    target.nicknameTv = Utils.castView(view, R.id.tv_nickname, "field 'nicknameTv'", TextView.class);
    viewTvNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The display views from here on get no listener, so taps on them reach nothing through this
    // binding.
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'codeTv'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'balanceTv'", TextView.class);
    target.freezeMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_freeze_money, "field 'freezeMoneyTv'", TextView.class);
    target.marginTv = Utils.findRequiredViewAsType(source, R.id.tv_margin, "field 'marginTv'", TextView.class);
    target.sysMsgNumTv = Utils.findRequiredViewAsType(source, R.id.tv_sys_msg_num, "field 'sysMsgNumTv'", TextView.class);
    target.arbitrationNumTv = Utils.findRequiredViewAsType(source, R.id.tv_arbitration_num, "field 'arbitrationNumTv'", TextView.class);
    target.auditNumTv = Utils.findRequiredViewAsType(source, R.id.tv_audit_num, "field 'auditNumTv'", TextView.class);
    target.meUnderNumTv = Utils.findRequiredViewAsType(source, R.id.tv_me_under_num, "field 'meUnderNumTv'", TextView.class);
    target.underNumTv = Utils.findRequiredViewAsType(source, R.id.tv_under_num, "field 'underNumTv'", TextView.class);
    target.meAuditNumTv = Utils.findRequiredViewAsType(source, R.id.tv_me_audit_num, "field 'meAuditNumTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // From here on the views are click-only: none is stored in the fragment, and each routes to
    // the same onClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sys_msg, "method 'onClick'");
    viewTvSysMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_up, "method 'onClick'");
    viewTvTopUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal, "method 'onClick'");
    viewTvWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_published, "method 'onClick'");
    viewTvPublished = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'onClick'");
    viewTvSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop, "method 'onClick'");
    viewTvShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend, "method 'onClick'");
    viewTvFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arbitration, "method 'onClick'");
    viewTvArbitration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last click source. If any lookup above threw, the listeners after it were never set.
    view = Utils.findRequiredView(source, R.id.tv_conversation, "method 'onClick'");
    viewTvConversation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Stops a second unbind, which would otherwise hit the view fields already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    // After this nicknameTv is null, which is what the fragment's onEvent and onResume check
    // before they reload.
    target.avatarIv = null;
    target.nicknameTv = null;
    target.codeTv = null;
    target.balanceTv = null;
    target.freezeMoneyTv = null;
    target.marginTv = null;
    target.sysMsgNumTv = null;
    target.arbitrationNumTv = null;
    target.auditNumTv = null;
    target.meUnderNumTv = null;
    target.underNumTv = null;
    target.meAuditNumTv = null;
    target.recyclerView = null;

    // Removing each listener drops the view's reference to the fragment, which each anonymous
    // listener holds through target.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewTvNickname.setOnClickListener(null);
    viewTvNickname = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewTvSysMsg.setOnClickListener(null);
    viewTvSysMsg = null;
    viewTvTopUp.setOnClickListener(null);
    viewTvTopUp = null;
    viewTvWithdrawal.setOnClickListener(null);
    viewTvWithdrawal = null;
    viewTvPublished.setOnClickListener(null);
    viewTvPublished = null;
    viewTvSignUp.setOnClickListener(null);
    viewTvSignUp = null;
    viewTvShop.setOnClickListener(null);
    viewTvShop = null;
    viewTvFriend.setOnClickListener(null);
    viewTvFriend = null;
    viewTvArbitration.setOnClickListener(null);
    viewTvArbitration = null;
    viewTvConversation.setOnClickListener(null);
    viewTvConversation = null;
  }
}
