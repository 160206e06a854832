/*
 * Shows a message with cancel and confirm buttons whose texts the caller supplies, and forwards
 * each tap to a DialogListener without dismissing itself.
 */
package cn.syvavan.makemoney.ui.dialog;

import android.app.Activity;
import android.widget.TextView;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.BaseDialog;

public class CancelOrConfirmDialog extends BaseDialog {
    public CancelOrConfirmDialog(Activity c, String content, String cancelContent, String confirmContent, DialogListener listener) {
        super(c, R.layout.dialog_cancel_confir, R.style.Theme_Light_NoTitle_Dialog);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        ((TextView) findViewById(R.id.tv_cancel)).setText(cancelContent);
        ((TextView) findViewById(R.id.tv_confirm)).setText(confirmContent);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> listener.onCancel(CancelOrConfirmDialog.this));

        // Confirm carries no payload, so -1 is passed as the object; the listener must dismiss the
        // dialog itself.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> listener.onConfirm(CancelOrConfirmDialog.this, -1));
    }
}
