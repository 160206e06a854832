/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager. Hiding needs the
 * window token of a view attached to a window, taken from a given EditText, the activity's focused
 * view or each view in a list.
 */
package cn.syvavan.makemoney.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public class KeyboardUtils {
    public static void openKeyBoard(Context context, EditText mEditText) {
        // Focus is requested first so the keyboard attaches to this field.
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
    }

    public static void hideKeyBoard(Context mContext, EditText editText, View v) {
        // Focus and cursor are cleared only when the field holds focus; a null field skips both
        // steps and hides nothing.
        if (editText != null && editText.hasFocus()) {
            // if EditText is focused, clear focus.
            editText.setCursorVisible(false);
            editText.clearFocus();
        }

        // hide soft keyboard.
        if (editText != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity act) {
        // With no focused view there is no window token, so nothing is hidden.
        View view = act.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 輸入法收起
     */
    public static void hideSoftKeyboard(Context context, List<View> editTextList) {
        if (null == editTextList) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each view's own token is used; an empty list hides nothing.
        for (View editText : editTextList) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 關閉輸入鍵盤
     */
    public static void closeInputMethod(Context context, EditText view) {
        try {
            // Uses the application context; any exception, such as from a null view, is swallowed,
            // so this call never throws.
            InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }


}
