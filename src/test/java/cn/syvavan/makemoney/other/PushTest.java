/*
 * Follows the push client id from start to end. The app starts GTuiService at launch, and running
 * that service stores a client id under ge_tui_client_id. The login screen's code request then
 * sends that id as the clientId header, and the JS bridge reports it in its device info. The order
 * matters: the id must be stored before the request is made and before the bridge reads it.
 */
package cn.syvavan.makemoney.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import apiserver.ApiServer;
import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.other.getui.GTuiService;
import cn.syvavan.makemoney.ui.activity.login.LoginNumberActivity;
import cn.syvavan.makemoney.utils.JsBridge;
import cn.syvavan.makemoney.utils.SPUtils;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push service started at app start hands a client id, which the next request and the bridge carry. */
@RunWith(AppTestRunner.class)
public class PushTest {

    @Test
    public void clientIdFromThePushServiceIsSentWithTheNextRequest() throws Exception {
        ApiServer server = AppTestSupport.serverInUse();
        Application app = RuntimeEnvironment.getApplication();
        // getServiceInfo throws NameNotFoundException when the service is not declared in the
        // manifest, so this checks the declaration as well as a non-null result.
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, GTuiService.class), PackageManager.GET_META_DATA));
        // Robolectric records the services started through the application; the first one queued
        // must be GTuiService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GTuiService.class.getName(), started.getComponent().getClassName());
        // The id is empty before the service runs, so a non-empty value later can only come from
        // the service.
        assertEquals("", SPUtils.get("ge_tui_client_id", ""));

        // Builds the service with the intent the app sent and delivers one start command, with
        // flags 0 and start id 1.
        Robolectric.buildService(GTuiService.class, started).create().startCommand(0, 1);
        AppTestSupport.idle();
        String clientId = (String) SPUtils.get("ge_tui_client_id", "");
        assertFalse(clientId.isEmpty());

        String phone = "13925000001";
        LoginNumberActivity login = Robolectric.buildActivity(LoginNumberActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_get_code).performClick();
        // Once the code shows up on the server, the request has arrived, so lastHeaders belongs to
        // this request.
        AppTestSupport.waitUntil(() -> server.lastVerifyCode(phone) != null);
        assertEquals(clientId, server.lastHeaders().get("clientId"));

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is enough to host the WebView; the bridge is built directly rather than
        // through an app screen.
        WebView web = new WebView(page);
        web.loadUrl(server.baseUrl() + "/h5/activity");
        // getDeviceInfo returns a JSON string; parsing it lets the test read clientId by key.
        JSONObject info = new JSONObject(new JsBridge(web, page).getDeviceInfo());
        assertEquals(clientId, info.getString("clientId"));
    }
}
