/*
 * Goes from the Mine tab into settings and checks the title, the version label, and the build
 * label that the icon toggles. It also checks that each web row opens WebActivity with its Config
 * URL. Logout must clear the IM user, token and user model but keep DeviceId, then finish settings
 * and start MainActivity. The Mine page must then ask to log in again. When nobody is logged in,
 * the logout row is hidden.
 */
package cn.syvavan.makemoney.ui;

import static cn.syvavan.makemoney.AppTestSupport.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.Config;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.ui.activity.MainActivity;
import cn.syvavan.makemoney.ui.activity.WebActivity;
import cn.syvavan.makemoney.ui.activity.mine.SettingActivity;
import cn.syvavan.makemoney.utils.SPUtils;

import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import cn.syvavan.makemoney.AppTestRunner;

/** Settings from the Mine page: labels, web links, logout back to a Mine page that asks to log in. */
@RunWith(AppTestRunner.class)
public class SettingTest {


    /**
     * Taps the row, checks that the next start is WebActivity and returns its web_url extra; each
     * call takes one recorded start.
     */
    private static String webUrlOpenedBy(SettingActivity s, int id) {
        tap(s.findViewById(id));
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("web_url");
    }

    @Test
    public void linksAndLogoutKeepingDeviceId() {
        AppTestSupport.login("13960000021");
        // Set after login so that the check after logout shows DeviceId surviving.
        SPUtils.put("DeviceId", "device-6-21");
        MainActivity main = MinePageTest.openMineTab();
        TextView nickname = main.findViewById(R.id.tv_nickname);
        // Waiting for the server's nickname makes sure the page is filled before settings open, so
        // the later change back to the login text can only come from logout.
        AppTestSupport.waitUntil(() -> nickname.getText().toString().equals("用户0021"));
        tap(main.findViewById(R.id.tv_setting));
        SettingActivity settings = AppTestSupport.followStartedActivity(main);

        assertEquals("设置", ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("v1.1.0.2", ((TextView) settings.findViewById(R.id.tv_version_code)).getText().toString());
        View build = settings.findViewById(R.id.tv);
        // The starting visibility is recorded rather than assumed; one tap must change it and a
        // second tap must restore it.
        int shown = build.getVisibility();
        tap(settings.findViewById(R.id.icon));
        assertTrue(build.getVisibility() != shown);
        tap(settings.findViewById(R.id.icon));
        assertEquals(shown, build.getVisibility());

        assertEquals(Config.WEB_SETTING_ACCOUNT_BIND, webUrlOpenedBy(settings, R.id.tv_cash));
        assertEquals(Config.WEB_SETTING_USER_AGREEMENT, webUrlOpenedBy(settings, R.id.tv_agreement));
        assertEquals(Config.WEB_SETTING_PRIVATE, webUrlOpenedBy(settings, R.id.tv_privacy));
        assertEquals(Config.WEB_SETTING_RULE_POST, webUrlOpenedBy(settings, R.id.tv_rule_post));
        assertEquals(Config.WEB_SETTING_RULE_GET, webUrlOpenedBy(settings, R.id.tv_rule_accept));

        View logout = settings.findViewById(R.id.login_out);
        assertEquals(View.VISIBLE, logout.getVisibility());
        tap(logout);
        // Logout clears the IM user, token and user model but keeps the DeviceId set above.
        assertNull(TIMManager.getInstance().getLoginUser());
        assertEquals("", SPUtils.get("login_token", ""));
        assertNull(SPUtils.getUserModel());
        assertEquals("device-6-21", SPUtils.get("DeviceId", ""));
        assertTrue(settings.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Event 100 reached the Mine page: it asks to log in again.
        AppTestSupport.waitUntil(() -> nickname.getText().toString().equals("登录/注册"));
    }

    @Test
    public void noLogoutRowWhenNotLoggedIn() {
        MainActivity main = MinePageTest.openMineTab();
        tap(main.findViewById(R.id.tv_setting));
        SettingActivity settings = AppTestSupport.followStartedActivity(main);
        // With no login there is nothing to log out of, so the row is gone.
        assertEquals(View.GONE, settings.findViewById(R.id.login_out).getVisibility());
    }
}
