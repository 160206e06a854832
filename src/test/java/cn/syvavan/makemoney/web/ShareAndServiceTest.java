/*
 * Covers two bridge and link paths that need a logged-in user. Page=4 opens the customer-service
 * screen, titled and showing the stored user id and phone. The share call (pageType 5) first asks
 * for permissions through the permission library's BridgeActivity; a denial ends in a toast, a
 * grant in the ShareDialog. With permissions given up front the sheet opens straight away, and
 * tapping WeChat without the app installed shows a failure toast while the sheet stays open.
 */
package cn.syvavan.makemoney.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.ui.dialog.ShareDialog;
import cn.syvavan.makemoney.utils.JsBridge;
import cn.syvavan.makemoney.utils.PageNumberUtil;
import cn.syvavan.makemoney.utils.SPUtils;

import com.qiyukf.unicorn.api.ServiceActivity;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customer service with the user's identity; sharing a page's link. */
@RunWith(AppTestRunner.class)
public class ShareAndServiceTest {

    @Test
    public void customerServiceLinkOpensServiceWithStoredUser() {
        AppTestSupport.login("13911000003");
        int userId = SPUtils.getUserModel().getId();
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PageNumberUtil.url2Page(host, "MAKE_MONEY_PAGE_INDEX/?Page=4");
        ServiceActivity service = AppTestSupport.followStartedActivity(host);
        // The title is compared exactly, including its trailing space.
        assertEquals("在线客服(8:30-17:00) ", service.getTitle().toString());
        List<String> texts = AppTestSupport.shownTexts(service.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("用户ID: " + userId));
        assertTrue(texts.toString(), texts.contains("手机号: 13911000003"));
    }

    /** A page's share call (pageType 5). */
    private static void share() throws Exception {
        // The link and icon point at the test server, so the page and image load locally.
        String base = AppTestSupport.server().baseUrl();
        JsBridge js = WebBridgeTest.bridge(WebBridgeTest.openPage(base + "/h5/invite").webView);
        WebBridgeTest.onJsThread(() -> {
            js.toClientHost("{\"pageType\":5,\"param\":{\"link\":\"" + base + "/h5/invite\",\"title\":\"邀请好友\",\"icon\":\""
                    + base + "/files/seed-avatar-1.png\",\"desc\":\"一起做任务\"}}");
            return null;
        });
    }

    @Test
    public void pageShareAsksForPermissionsFirst() throws Exception {
        AppTestSupport.login("13911000024");
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("robolectric.bindRealServices", "true"); // as the system: the services the manifest declares bind
        try {
            // The denied round runs first, then the granted round, against the same logged-in
            // user.
            for (boolean grant : new boolean[]{false, true}) {
                shadowOf(app).checkActivities(true); // and only the activities it declares start
                share();
                // the newest start is checked, as the system's permission screen of the round before is still recorded
                AppTestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null
                        && new ComponentName(app, BridgeActivity.class).equals(shadowOf(app).peekNextStartedActivity().getComponent()));
                // the user answers the system's permission request that the bridge activity shows
                shadowOf(app).checkActivities(false);
                // Building the bridge activity from the recorded intent consumes that start, so
                // the next round finds only its own.
                BridgeActivity ask = Robolectric.buildActivity(BridgeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
                ShadowActivity.PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
                // Granting at the package level makes later permission checks agree with the
                // answers passed below.
                if (grant) {
                    shadowOf(app).grantPermissions(asked.requestedPermissions);
                }
                // One answer per requested permission, all of them the same for the round.
                int[] answers = new int[asked.requestedPermissions.length];
                Arrays.fill(answers, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
                AppTestSupport.waitUntil(() -> grant ? ShadowDialog.getLatestDialog() instanceof ShareDialog
                        : "权限申请不通过".equals(ShadowToast.getTextOfLatestToast()));
                // In the denied round no showing ShareDialog may exist; in the granted round one
                // must be showing.
                assertEquals(grant, ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            // Cleared in finally, so the following tests run without real service binding even if
            // this one fails.
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    @Test
    public void pageShareShowsSheetAndMissingAppKeepsItOpen() throws Exception {
        AppTestSupport.login("13911000004");
        // Granting these up front lets the share call skip the permission screen and open the
        // sheet directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        share();
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // WeChat is not installed in this test, so the share fails with a toast starting 失败 and
        // the sheet stays open.
        sheet.findViewById(R.id.tv_wx).performClick();
        AppTestSupport.idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("失败"));
        assertTrue(sheet.isShowing());
    }
}
