/*
 * Checks two paths of the network layer. The first opens SettingActivity, reveals the hidden build
 * label by tapping the icon, opens IPChangeDialog from it, sees empty input refused, enters a
 * second local server's address and proves the next verify-code request reaches only that server;
 * its finally block types the shared address back and stops the second server. The second feeds a
 * reply with code -1 and no message through HttpResultFunc and SubscriberCallBack and expects the
 * failure callback to get the code's default text.
 */
package cn.syvavan.makemoney.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import apiserver.ApiServer;
import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.Config;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.HttpResultFunc;
import cn.syvavan.makemoney.rx.SubscriberCallBack;
import cn.syvavan.makemoney.ui.activity.login.LoginNumberActivity;
import cn.syvavan.makemoney.ui.activity.mine.SettingActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The address entered in IPChangeDialog (opened from the settings' build label) takes the next requests;
 * and how every request's error reply reaches its screen.
 */
@RunWith(AppTestRunner.class)
public class ServerAddressTest {

    @Test
    public void enteredAddressTakesTheNextRequestsAndEmptyInputIsRefused() {
        ApiServer shared = AppTestSupport.serverInUse();
        // A second server on its own free port, so which server saw a request tells where the app
        // sent it.
        ApiServer other = ApiServer.start(0);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        try {
            View label = setting.findViewById(R.id.tv);
            assertEquals(View.GONE, label.getVisibility());
            setting.findViewById(R.id.icon).performClick();
            AppTestSupport.idle();
            assertEquals(View.VISIBLE, label.getVisibility());

            Dialog dialog = openDialog(label);
            dialog.findViewById(R.id.tv_confirm).performClick();
            assertEquals("IP地址不能为空！！", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            // Refused input leaves the app on the shared server's address.
            assertEquals(shared.baseUrl(), Config.API_SERVER_URL_TEST);

            ((EditText) dialog.findViewById(R.id.edit_text)).setText(other.baseUrl());
            dialog.findViewById(R.id.tv_confirm).performClick();
            assertFalse(dialog.isShowing());

            String phone = "13926000001";
            LoginNumberActivity login = Robolectric.buildActivity(LoginNumberActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
            login.findViewById(R.id.btn_get_code).performClick();
            AppTestSupport.waitUntil(() -> other.lastVerifyCode(phone) != null);
            // Null here shows the request went only to the newly entered address.
            assertNull(shared.lastVerifyCode(phone));
        } finally {
            // Restores the shared address through the same dialog even when an assertion fails, so
            // later tests of the run keep using the one shared server.
            Dialog back = openDialog(setting.findViewById(R.id.tv));
            ((EditText) back.findViewById(R.id.edit_text)).setText(shared.baseUrl());
            back.findViewById(R.id.tv_confirm).performClick();
            AppTestSupport.idle();
            // Stopped only after the app points away from it.
            other.stop();
        }
        // Confirms the restore took effect.
        assertEquals(shared.baseUrl(), Config.API_SERVER_URL_TEST);
    }

    /** An error code with no message reaches the screen with the code's own text (as presenters subscribe). */
    @Test
    public void errorCodeWithoutMessageGivesItsOwnText() {
        HttpResult<Object> reply = new HttpResult<>();
        reply.setCode(-1);
        List<String> failures = new ArrayList<>();
        // No schedulers are applied, so the chain runs on the test thread while subscribing,
        // before the assertion below.
        Observable.just(reply).map(new HttpResultFunc<>()).subscribe(new SubscriberCallBack<>(new ApiCallback<HttpResult<Object>>() {
            public void onSuccess(HttpResult<Object> result) {
            }

            public void onFailure(int code, String msg) {
                failures.add(code + " " + msg);
            }

            public void onCompleted() {
            }
        }));
        // Exactly one failure call, carrying -1 and the default text for a missing message.
        assertEquals(List.of("-1 操作失败"), failures);
    }

    /**
     * After the tap, the latest dialog must be showing; an older, closed dialog returned as latest
     * would fail here.
     */
    private static Dialog openDialog(View label) {
        label.performClick();
        AppTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
