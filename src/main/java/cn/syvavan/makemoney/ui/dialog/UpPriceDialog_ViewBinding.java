/*
 * Connects the dialog's fields to the views in its layout by id and forwards taps on the cancel
 * and confirm views to the dialog's onClick; unbind reverses both.
 */
package cn.syvavan.makemoney.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

public class UpPriceDialog_ViewBinding implements Unbinder {
    private UpPriceDialog target;

    private View viewTvCancel;
    private View viewTvConfirm;

    /**
     * Looks the views up under the window's decor view, so the dialog's content must already be
     * set.
     */
    public UpPriceDialog_ViewBinding(UpPriceDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpPriceDialog_ViewBinding(final UpPriceDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout mismatch fails here instead of later.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        // The confirm view is also kept in viewTvConfirm so unbind can detach its listener after
        // the field is nulled.
        View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTv' and method 'onClick'");
        target.confirmTv = Utils.castView(view, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
        viewTvConfirm = view;
        // DebouncingOnClickListener drops taps that follow one another too quickly, which cuts
        // down on duplicate confirm requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UpPriceDialog target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.editText = null;
        target.tv1 = null;
        target.tv2 = null;
        target.confirmTv = null;

        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
