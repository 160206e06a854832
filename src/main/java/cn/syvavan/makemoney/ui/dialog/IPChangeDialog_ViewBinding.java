/*
 * Fills IPChangeDialog.editText from the dialog's view tree and clears it again on unbind.
 */
package cn.syvavan.makemoney.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

public class IPChangeDialog_ViewBinding implements Unbinder {
    private IPChangeDialog target;

    public IPChangeDialog_ViewBinding(IPChangeDialog target) {
        // Without an explicit source, the window decor view is searched for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    public IPChangeDialog_ViewBinding(IPChangeDialog target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    }

    @Override
    public void unbind() {
        IPChangeDialog target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
    }
}
