/*
 * Callback that receives the single View that was clicked.
 */
package cn.syvavan.makemoney.ui.dialog;

import android.view.View;

public interface ClickResultListener {
    void onClick(View view);
}
