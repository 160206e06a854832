package cn.syvavan.makemoney.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Style of money amounts in the lists.
 */
public class TextStyleUtil {

    /** Shows the amount in bold. */
    public static void setTextStyle(Context context, TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
