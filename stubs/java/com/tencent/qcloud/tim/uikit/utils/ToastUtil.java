/* Stand-in for the IM UI kit (com.tencent.qcloud.tim.uikit): shows Android toasts on the main thread. */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ToastUtil {

    public static void toastLongMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void toastShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    private static void show(final String message, final int duration) {
        Context context = TUIKit.getAppContext();
        if (context == null) {
            // TUIKit.init not called yet: fall back to the application of the process.
            context = android.app.AppGlobals.getInitialApplication();
        }
        if (context == null) return;
        final Context c = context;
        Runnable r = () -> Toast.makeText(c, message, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
