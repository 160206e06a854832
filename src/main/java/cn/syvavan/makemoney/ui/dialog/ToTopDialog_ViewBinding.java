/*
 * Wires ToTopDialog's five view fields and routes both button taps to its onClick, then undoes all
 * of it in unbind. The required-view lookups fail if an id is missing from the layout, and the
 * listeners are debounced so rapid repeat taps are filtered.
 */
package cn.syvavan.makemoney.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

public class ToTopDialog_ViewBinding implements Unbinder {
    private ToTopDialog target;

    private View viewTvCancel;
    private View viewTvConfirm;

    public ToTopDialog_ViewBinding(ToTopDialog target) {
        // The decor view is the search root, so ids anywhere in the dialog window are found.
        this(target, target.getWindow().getDecorView());
    }

    public ToTopDialog_ViewBinding(final ToTopDialog target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        // The description names the onClick method and is used in the error raised when the id is
        // absent.
        viewTvCancel = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        viewTvCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewTvConfirm = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        // Confirm and cancel share one target method; ToTopDialog.onClick tells them apart by view
        // id.
        viewTvConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ToTopDialog target = this.target;
        // Unbinding twice throws; after unbind the dialog's view fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.editText = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;

        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
