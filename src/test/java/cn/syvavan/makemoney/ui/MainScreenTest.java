/*
 * Tests the main screen: the tab strip and the page each tab shows, and the extra H5 tab when the
 * server's config turns h5Show on. It also covers the version dialog, which the user can close in
 * mode 1 and cannot close in mode 2. The last test covers IM sign-in and how a forced offline is
 * handled. Tests that change server settings reset them in finally, so later tests see the
 * defaults again. The tabs, page and versionDialog helpers read the views and the latest dialog in
 * the same way for every test.
 */
package cn.syvavan.makemoney.ui;

import static cn.syvavan.makemoney.AppTestSupport.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import apiserver.ApiServer;
import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.ui.activity.MainActivity;
import cn.syvavan.makemoney.ui.activity.SplashActivity;
import cn.syvavan.makemoney.ui.activity.mine.SettingActivity;
import cn.syvavan.makemoney.ui.dialog.VersionDialog;
import cn.syvavan.makemoney.ui.fragment.DTFragment;
import cn.syvavan.makemoney.ui.fragment.HomeFragment;
import cn.syvavan.makemoney.ui.fragment.MineFragment;
import cn.syvavan.makemoney.ui.fragment.WebFragment;
import cn.syvavan.makemoney.utils.SPUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's tabs, the H5 tab from the server's config, the version check, IM sign-in. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {


    private static ViewGroup tabs(MainActivity main) {
        // The first child of the tab layout holds one view per tab, so its child count is the
        // number of tabs.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
    }

    private static Object page(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Only the type of what getItem returns for the current index is checked, which tells
        // which page the index maps to.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static VersionDialog versionDialog() {
        // The version check answers later, so the dialog is polled for; any other latest dialog
        // keeps the wait going.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
        return (VersionDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabsSwitchPagesAndOptionalUpdateCloses() {
        ApiServer server = AppTestSupport.serverInUse();
        // Mode 1 is the update the user may dismiss, as the close tap below shows.
        server.setVersionUpdate(1);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Without h5Show there are 3 tabs: home, DT and mine, in that order.
            assertEquals(3, tabs(main).getChildCount());
            assertTrue(page(main) instanceof HomeFragment);
            tap(tabs(main).getChildAt(1));
            assertTrue(page(main) instanceof DTFragment);
            tap(tabs(main).getChildAt(2));
            assertTrue(page(main) instanceof MineFragment);
            // selectTab switches the page from code, just as a tab tap does.
            main.selectTab(0);
            assertTrue(page(main) instanceof HomeFragment);

            VersionDialog dialog = versionDialog();
            assertTrue(dialog.isShowing());
            tap(dialog.findViewById(R.id.iv_close));
            assertFalse(dialog.isShowing());
        } finally {
            // Reset in finally so that a failed assert doesn't leave the server offering updates
            // to later tests.
            server.setVersionUpdate(0);
        }
    }

    /** From the launcher with h5Show on: the H5 tab is page 2; update 2 offers no way to close. */
    @Test
    public void h5TabFromServerConfigAndForcedUpdate() {
        ApiServer server = AppTestSupport.serverInUse();
        server.setH5Show(true);
        // Mode 2 hides the close icon and ignores back, as checked below.
        server.setVersionUpdate(2);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Button skip = splash.findViewById(R.id.btn_skip);
            // The skip label starting with its text and a space means the splash countdown has
            // begun.
            AppTestSupport.waitUntil(() -> skip.getText().toString().startsWith("跳过 "));
            tap(skip);
            MainActivity main = AppTestSupport.followStartedActivity(splash);
            // With h5Show on there are 4 tabs; the web page is at index 2 and Mine moves to index
            // 3.
            assertEquals(4, tabs(main).getChildCount());
            tap(tabs(main).getChildAt(2));
            assertTrue(page(main) instanceof WebFragment);
            main.selectTab(3);
            assertTrue(page(main) instanceof MineFragment);

            Dialog dialog = versionDialog();
            assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
            // Back on a forced-update dialog leaves it showing.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
        } finally {
            server.setH5Show(false);
            server.setVersionUpdate(0);
        }
    }

    /** Logged in, the main screen signs into IM; a forced offline clears login data but keeps DeviceId. */
    @Test
    public void signsIntoImAndForcedOfflineClearsLogin() {
        AppTestSupport.login("13940000002");
        String code = String.valueOf(SPUtils.getUserModel().getCode());
        // The IM calls need a callback; this one ignores both outcomes.
        TIMCallBack ignored = new TIMCallBack() {
            public void onError(int c, String m) {
            }

            public void onSuccess() {
            }
        };
        // Logs out of IM first, so the wait below can only pass if the main screen itself signs
        // in.
        TIMManager.getInstance().logout(ignored);
        // A known DeviceId, used to check that a forced offline keeps it while clearing the login
        // data.
        SPUtils.put("DeviceId", "device-4-2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> code.equals(TIMManager.getInstance().getLoginUser()));
        // Gets a signature for the same user from the app's API, used below to sign in again
        // without the main screen.
        String sig = (String) AppTestSupport.api().imSign(code).blockingFirst().getData();
        // A second screen that stays open through the first forced offline and is closed before
        // the second.
        ActivityController<SettingActivity> closed = Robolectric.buildActivity(SettingActivity.class).setup();

        TIMManager.getInstance().forceOffline();
        AppTestSupport.idle();
        assertEquals("", SPUtils.get("login_token", ""));
        assertEquals(null, SPUtils.getUserModel());
        assertEquals("device-4-2", SPUtils.get("DeviceId", ""));
        // The first start after the forced offline must be MainActivity at tab index 0; -1 is the
        // fallback if the extra is missing.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("index", -1));
        // Counts this start and every one after it, to compare with the count after one screen has
        // been closed.
        int starts = 1;
        while (shadowOf(main).getNextStartedActivity() != null) {
            starts++;
        }

        // a closed screen no longer answers a forced offline
        closed.pause().stop().destroy();
        TIMManager.getInstance().login(code, sig, ignored);
        TIMManager.getInstance().forceOffline();
        AppTestSupport.idle();
        int startsNow = 0;
        while (shadowOf(main).getNextStartedActivity() != null) {
            startsNow++;
        }
        // With SettingActivity destroyed, one start fewer follows; for example 2 starts before
        // gives 1 now.
        assertEquals(starts - 1, startsNow);
    }
}
