/*
 * Tests the launcher path. The package's launch intent resolves to SplashActivity, which stores a
 * DeviceId, loads config from the server, shows the skip countdown and opens MainActivity on its
 * own. When the app points at an address with no server, the countdown still shows and skip opens
 * MainActivity at tab 0 at once.
 */
package cn.syvavan.makemoney.ui;

import static cn.syvavan.makemoney.AppTestSupport.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import apiserver.ApiServer;
import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.ui.activity.MainActivity;
import cn.syvavan.makemoney.ui.activity.SplashActivity;
import cn.syvavan.makemoney.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher splash loads config from the server, counts down and opens MainActivity. */
@RunWith(AppTestRunner.class)
public class StartTest {


    @Test
    public void splashCountsDownIntoMainActivity() {
        ApiServer server = AppTestSupport.serverInUse();
        // The launch intent comes from the manifest, and it must name SplashActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // DeviceId may be stored after setup returns, so it is polled.
        AppTestSupport.waitUntil(() -> !((String) SPUtils.get("DeviceId", "")).isEmpty());
        Button skip = splash.findViewById(R.id.btn_skip);
        AppTestSupport.waitUntil(() -> skip.getText().toString().startsWith("跳过 "));
        // The config stored from the server gives an H5 URL under the server's base URL.
        assertEquals(server.baseUrl() + "/h5/activity", SPUtils.getConfig().getH5Url());
        // Moves fake time on 100 ms at a time, at most 60 steps or 6 seconds, and stops as soon as
        // the splash finishes; the assert below fails if the countdown needs longer.
        for (int i = 0; i < 60 && !splash.isFinishing(); i++) {
            AppTestSupport.passTime(100);
        }
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** No server answers: the countdown still runs, and the skip button opens MainActivity at once. */
    @Test
    public void failedRequestStillReachesMainBySkip() {
        // Port 1 on loopback normally refuses connections, so every request from the splash fails.
        AppTestSupport.pointAppAt("http://127.0.0.1:1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Button skip = splash.findViewById(R.id.btn_skip);
        try {
            AppTestSupport.waitUntil(() -> skip.getText().toString().startsWith("跳过 "));
        } finally {
            // Restored in finally so a failed wait doesn't leave later tests pointed at the dead
            // address; the tap below needs only the splash.
            AppTestSupport.serverInUse();
        }
        tap(skip);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Index 0 is the first tab; -1 would mean the extra is missing.
        assertEquals(0, next.getIntExtra("index", -1));
    }
}
