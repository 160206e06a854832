/*
 * Drives the splash and main screens under Robolectric and checks the event marks that the test
 * server records for a first launch, a launch after login, a tab click, and a home banner view and
 * click. Every check goes through marks, which polls the server's stored marks until one with the
 * given device id and event key has arrived. Marks are matched by the DeviceId that the first
 * splash run stores, so the later launches must reuse that same stored value.
 */
package cn.syvavan.makemoney.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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

/** Marked events reach the server's newEventTrace with their own and the common fields. */
@RunWith(AppTestRunner.class)
public class EventMarkTest {

    @Test
    public void launchTabAndBannerMarksCarryTheCommonFields() {
        ApiServer server = AppTestSupport.serverInUse();
        // First start, nobody logged in: app_launch_first with the new DeviceId, no customer id.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Read after the first splash setup, which stores it, and never cleared afterwards, so
        // every later lookup in this test keys on the same device.
        String udid = (String) SPUtils.get("DeviceId", "");
        // Before anyone logs in, the first-launch mark carries an empty customer_id.
        assertEquals("", marks(server, udid, "app_launch_first").get(0).get("customer_id"));

        AppTestSupport.login("13924000001");
        String customerId = String.valueOf(SPUtils.getUserModel().getId());
        // A second splash run after login must send app_launch and not a second app_launch_first;
        // the size check below proves the first-launch mark was sent once.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Map<String, String> launch = marks(server, udid, "app_launch").get(0);
        assertEquals(customerId, launch.get("customer_id"));
        assertEquals("1", launch.get("os"));
        assertEquals("default", launch.get("app_market_channel"));
        assertEquals("cn.syvavan.makemoney", launch.get("package_name"));
        assertEquals("1.1.0", launch.get("app_version"));
        assertEquals(1, marks(server, udid, "app_launch_first").size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        // The tab strip's inner group holds one child per tab, so child 1 is the second tab.
        tabs.getChildAt(1).performClick();
        assertEquals("大厅", marks(server, udid, "app_tab_click").get(0).get("button_name"));

        tabs.getChildAt(0).performClick();
        // The result is dropped; the call only waits for the banner view mark, so the test fails
        // by timeout if that mark never arrives.
        marks(server, udid, "app_home_banner_view");
        // Lets queued main-thread work run so the home header buttons are in place before the
        // click.
        AppTestSupport.idle();
        View left = main.findViewById(R.id.home_header_btn_1);
        left.performClick();
        Map<String, String> click = marks(server, udid, "app_home_banner_click").get(0);
        assertEquals(server.baseUrl() + "/h5/invite", click.get("url"));
        assertEquals(customerId, click.get("customer_id"));
    }

    /** The marks with this udid and key, once at least one has arrived. */
    private static List<Map<String, String>> marks(ApiServer server, String udid, String key) {
        // Waiting first means callers never get an empty list, so get(0) is safe; select runs
        // again after the wait and so also includes marks that arrived in the meantime.
        AppTestSupport.waitUntil(() -> !select(server, udid, key).isEmpty());
        return select(server, udid, key);
    }

    /**
     * Matches by exact string equality on udid and event_key; a mark lacking either field is
     * skipped, because equals on null returns false.
     */
    private static List<Map<String, String>> select(ApiServer server, String udid, String key) {
        return server.eventMarks().stream()
                .filter(m -> udid.equals(m.get("udid")) && key.equals(m.get("event_key")))
                .collect(Collectors.toList());
    }
}
