/*
 * Simulates a WeChat login by calling WXEntryActivity.onResp with a successful auth answer and
 * delivering the intent it starts to the open LoginTypeActivity. For a WeChat code the server
 * doesn't know yet, the login type screen opens the number screen in bind mode, and binding a
 * phone logs in. After logging out and clearing stored data, the same code logs straight in as the
 * bound user. When no WeChat app is installed, the WeChat row only shows a toast.
 */
package cn.syvavan.makemoney.ui;

import static cn.syvavan.makemoney.AppTestSupport.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.ui.activity.login.LoginNumberActivity;
import cn.syvavan.makemoney.ui.activity.login.LoginTypeActivity;
import cn.syvavan.makemoney.utils.SPUtils;
import cn.syvavan.makemoney.wxapi.WXEntryActivity;

import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** WeChat login; an unknown WeChat user binds a phone, then logs straight in. */
@RunWith(AppTestRunner.class)
public class WeChatLoginTest {


    /** What the WeChat app does after the user agreed: calls WXEntryActivity with the auth answer. */
    private static Intent answerOfWeChat(String code) {
        // A new entry screen for each answer, as the WeChat app would start one each time.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // ERR_OK marks the user's consent, and the code is what the app exchanges with the server.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_login_state_make_money";
        entry.onResp(resp);
        // The entry screen finishes after passing the answer on; the intent it started is returned
        // for the caller to deliver.
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void unknownWeChatBindsPhoneThenLogsStraightIn() {
        ApiServer server = AppTestSupport.serverInUse();
        String phone = "13960000011", wxCode = "wx-code-issue6-1";
        ActivityController<LoginTypeActivity> type = Robolectric.buildActivity(LoginTypeActivity.class).setup();
        Intent back = answerOfWeChat(wxCode);
        assertEquals(LoginTypeActivity.class.getName(), back.getComponent().getClassName());
        // Delivered through newIntent, because the login type screen is already open.
        type.newIntent(back);

        // peek leaves the start in place, so followStartedActivity can still take it once the
        // server has answered.
        AppTestSupport.waitUntil(() -> shadowOf(type.get()).peekNextStartedActivity() != null);
        LoginNumberActivity bind = AppTestSupport.followStartedActivity(type.get());
        // Bind mode shows its own title and button text.
        assertEquals("绑定手机号码", ((TextView) bind.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("绑定", ((TextView) bind.findViewById(R.id.btn_login)).getText().toString());
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        tap(bind.findViewById(R.id.btn_get_code));
        AppTestSupport.waitUntil(() -> server.lastVerifyCode(phone) != null);
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.lastVerifyCode(phone));
        tap(bind.findViewById(R.id.btn_login));
        AppTestSupport.waitUntil(() -> !((String) SPUtils.get("login_token", "")).isEmpty());
        // Kept to check that the second login returns the same user.
        int userCode = SPUtils.getUserModel().getCode();
        // Binding also finishes the login type screen.
        assertTrue(type.get().isFinishing());

        // Logged out again: the same WeChat identity now logs straight in as the bound user.
        TIMManager.getInstance().logout(new com.tencent.imsdk.TIMCallBack() {
            public void onError(int c, String m) {
            }

            public void onSuccess() {
            }
        });
        // Clears every stored preference, so the second login starts without a token.
        SPUtils.clear();
        ActivityController<LoginTypeActivity> again = Robolectric.buildActivity(LoginTypeActivity.class).setup();
        // The same wxCode is now linked to the bound phone, so the login completes with no bind
        // screen.
        again.newIntent(answerOfWeChat(wxCode));
        AppTestSupport.waitUntil(() -> !((String) SPUtils.get("login_token", "")).isEmpty());
        assertEquals(phone, SPUtils.getUserModel().getPhone());
        assertEquals(userCode, SPUtils.getUserModel().getCode());
        assertTrue(again.get().isFinishing());
        AppTestSupport.waitUntil(() -> String.valueOf(userCode).equals(TIMManager.getInstance().getLoginUser()));
    }

    @Test
    public void withoutWeChatAppOnlyAToast() {
        LoginTypeActivity type = Robolectric.buildActivity(LoginTypeActivity.class).setup().get();
        // The test environment has no WeChat app installed, so the tap gives only the toast and
        // starts no screen.
        tap(type.findViewById(R.id.rl));
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(type).getNextStartedActivity());
    }
}
