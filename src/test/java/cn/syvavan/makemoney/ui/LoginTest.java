/*
 * Runs phone login against the test server. The login type screen opens the number screen, and a
 * code request starts a countdown on the send button. The login button is enabled only for valid
 * input. A successful login stores the token and user, signs into IM, posts event code 100 and
 * finishes both login screens. The second test covers refusals: no phone, a short phone and a
 * wrong code. Codes are read back from the server with lastVerifyCode, so a code request must
 * reach the server before a code can be typed.
 */
package cn.syvavan.makemoney.ui;

import static cn.syvavan.makemoney.AppTestSupport.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.event.BaseEventBean;
import cn.syvavan.makemoney.mvp.model.login.BaseUserModel;
import cn.syvavan.makemoney.ui.activity.login.LoginNumberActivity;
import cn.syvavan.makemoney.ui.activity.login.LoginTypeActivity;
import cn.syvavan.makemoney.utils.SPUtils;

import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Phone login with the code the server sent. */
@RunWith(AppTestRunner.class)
public class LoginTest {


    /** Collects the event codes posted on the app's EventBus. */
    public static class Events {
        /**
         * Filled by on as events are posted, and read only after the test's waits.
         */
        final List<Integer> codes = new ArrayList<>();

        /**
         * EventBus finds this method through the annotation; it is called only while an instance
         * is registered.
         */
        @Subscribe
        public void on(BaseEventBean e) {
            codes.add(e.getCode());
        }
    }

    @Test
    public void phoneLoginStoresUserAndSignsIntoIm() {
        ApiServer server = AppTestSupport.serverInUse();
        String phone = "13960000001";
        LoginTypeActivity type = Robolectric.buildActivity(LoginTypeActivity.class).setup().get();
        tap(type.findViewById(R.id.tv_phone_login));
        LoginNumberActivity screen = AppTestSupport.followStartedActivity(type);
        TextView login = screen.findViewById(R.id.btn_login);
        TextView send = screen.findViewById(R.id.btn_get_code);

        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        tap(send);
        AppTestSupport.waitUntil(() -> server.lastVerifyCode(phone) != null);
        // Builds the labels expected at 60 and at 59 seconds from the app's own format string, so
        // the check doesn't depend on the wording.
        String sixty = RuntimeEnvironment.getApplication().getString(R.string.verify_code_count_down, 60);
        String fiftyNine = RuntimeEnvironment.getApplication().getString(R.string.verify_code_count_down, 59);
        // Seeing 60 and then 59 proves the countdown both started and ticked, not just that a
        // label was set once.
        AppTestSupport.waitUntil(() -> send.getText().toString().equals(sixty));
        AppTestSupport.waitUntil(() -> send.getText().toString().equals(fiftyNine));

        EditText code = screen.findViewById(R.id.et_code);
        // A 3-character prefix of the code is too short, so the button stays disabled; the full
        // code enables it, since the phone already has 11 digits.
        code.setText(server.lastVerifyCode(phone).substring(0, 3));
        assertFalse(login.isEnabled());
        code.setText(server.lastVerifyCode(phone));
        assertTrue(login.isEnabled());

        Events events = new Events();
        // Registered before the tap so the login event is not missed, and unregistered in finally
        // so this subscriber doesn't stay on the shared default bus after the test.
        EventBus.getDefault().register(events);
        try {
            tap(login);
            // A stored token is the first sign that the login answer was processed.
            AppTestSupport.waitUntil(() -> !((String) SPUtils.get("login_token", "")).isEmpty());
            BaseUserModel user = SPUtils.getUserModel();
            assertEquals(phone, user.getPhone());
            // The IM login user is the user's code as a string; sign-in can finish after the token
            // is stored, so it is polled.
            AppTestSupport.waitUntil(() -> String.valueOf(user.getCode()).equals(TIMManager.getInstance().getLoginUser()));
            assertEquals("用户0001", TIMManager.getInstance().getProfile(String.valueOf(user.getCode())).get("Tag_Profile_IM_Nick"));
            assertTrue(events.codes.contains(100));
            // Both the number screen and the type screen that opened it close after success.
            assertTrue(screen.isFinishing());
            assertTrue(type.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** Login button rule (11-digit phone, 4-digit code), empty phone, and a wrong code. */
    @Test
    public void refusedInputsShowTheirMessages() {
        ApiServer server = AppTestSupport.serverInUse();
        String phone = "13960000002";
        LoginNumberActivity screen = Robolectric.buildActivity(LoginNumberActivity.class).setup().get();
        EditText phoneEt = screen.findViewById(R.id.et_phone);
        EditText codeEt = screen.findViewById(R.id.et_code);
        TextView login = screen.findViewById(R.id.btn_login);

        // With no phone typed, a toast is shown and no code is sent for this number.
        tap(screen.findViewById(R.id.btn_get_code));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.lastVerifyCode(phone));

        codeEt.setText("1234");
        // With a 4-digit code, 10 phone digits keep the button disabled and the eleventh digit
        // enables it.
        phoneEt.setText(phone.substring(0, 10));
        assertFalse(login.isEnabled());
        phoneEt.setText(phone);
        assertTrue(login.isEnabled());

        tap(screen.findViewById(R.id.btn_get_code));
        AppTestSupport.waitUntil(() -> server.lastVerifyCode(phone) != null);
        // Picks a 4-digit code that differs from the one sent: 0000, or 1111 when the sent code
        // happens to be 0000.
        String wrong = server.lastVerifyCode(phone).equals("0000") ? "1111" : "0000";
        codeEt.setText(wrong);
        tap(login);
        AppTestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code stores no token and leaves the screen open.
        assertEquals("", SPUtils.get("login_token", ""));
        assertFalse(screen.isFinishing());
    }
}
