/*
 * Callback for dialog cancel and confirm, where confirm carries an arbitrary result object.
 */
package cn.syvavan.makemoney.ui.dialog;

import android.app.Dialog;

public interface DialogListener {
    void onCancel(Dialog dialog);

    void onConfirm(Dialog dialog, Object object);
}
