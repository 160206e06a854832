/*
 * Runs the whole app outside a device as a command: main runs the nested Robolectric test Run
 * through JUnitCore, prints each failure's trace and exits with a status. Run points the app at
 * the local API server replacement, starts the manifest's launcher activity, moves the looper
 * clock on until the splash finishes, follows the activity it started as MainActivity, prints the
 * texts lying within the screen and renders the decor view into a 1080 by 1920 PNG.
 */
package cn.syvavan.makemoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import apiserver.ApiServer;
import cn.syvavan.makemoney.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the API server replacement, points the app at it through its
 * own server-address setting, launches the launcher activity under Robolectric from the manifest's
 * launch intent, lets the splash finish into MainActivity, prints the texts on screen and saves a
 * picture of it to screen.png.
 */
public class StartApp {
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Run.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        // Status 0 only when every test of Run passed, 1 otherwise, so a script can check the
        // outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The texts of the TextViews that lie within the screen (pages of a pager beside it are left out). */
    static java.util.List<String> onScreen(View v, int width, java.util.List<String> out) {
        android.graphics.Rect r = new android.graphics.Rect();
        // A view with no visible rect, or whose rect starts at or past the width or ends at or
        // before 0, is skipped with its whole subtree; e.g. a pager page at left 1080 on a 1080
        // wide screen is left out.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r) || r.left >= width || r.right <= 0) {
            return out;
        }
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                onScreen(((android.view.ViewGroup) v).getChildAt(i), width, out);
            }
        }
        return out;
    }

    /**
     * Native graphics mode lets root.draw paint real pixels into the bitmap saved below.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            ApiServer server = AppTestSupport.serverInUse();
            System.out.println("API server replacement at " + server.baseUrl());
            Context context = RuntimeEnvironment.getApplication();
            // The class is taken from the manifest's launcher entry, so whatever activity the
            // manifest launches is the one started here.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = (Activity) Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            System.out.println("started " + splash.getClass().getName() + ": " + AppTestSupport.shownTexts(splash.getWindow().getDecorView()));
            // At most 100 steps of 100 ms, about 10 s of looper time, until the splash finishes;
            // the real sleep gives network threads time to answer.
            for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
                AppTestSupport.passTime(100);
                Thread.sleep(10);
            }
            // Throws when the splash started nothing, and the cast fails when it started a screen
            // other than MainActivity.
            MainActivity main = AppTestSupport.followStartedActivity(splash);
            // The condition is already true, so this only runs the main looper once.
            AppTestSupport.waitUntil(() -> true);
            // Another 2 s of looper time, in 20 steps, for the main screen's first requests and
            // timers before its texts are read.
            for (int i = 0; i < 20; i++) {
                AppTestSupport.passTime(100);
                Thread.sleep(20);
            }
            View root = main.getWindow().getDecorView();
            // The decor view's laid-out width bounds which texts count as on screen.
            System.out.println("now showing " + main.getClass().getName() + ": " + onScreen(root, root.getWidth(), new java.util.ArrayList<>()));
            int w = 1080, h = 1920;
            // Measured and laid out again at exactly 1080 by 1920, so the picture has this fixed
            // size whatever display Robolectric emulates.
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture of the screen saved to screen.png");
        }
    }
}
