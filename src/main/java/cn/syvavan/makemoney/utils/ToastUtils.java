package cn.syvavan.makemoney.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.syvavan.makemoney.App;

/**
 * Short toasts on the application context. Callers on other threads (the web page's bridge) are
 * moved to the main thread.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show());
        }
    }
}
