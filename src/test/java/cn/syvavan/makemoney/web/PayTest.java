/*
 * Exercises the pay and bind calls a web page makes through the JS bridge (pageType 3). Each call
 * is checked by the toast the user sees and by the orders the test server records for that user.
 * payFromPage resets the toasts, makes the bridge call on the JS thread and waits for a new toast.
 * The last test makes WeChat look installed by adding a package signed with the SDK's own
 * signature constant. It then feeds a bind response to WXEntryActivity and passes the resulting
 * intent to the open page, expecting a reload and a binding on the server.
 */
package cn.syvavan.makemoney.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.ui.activity.WebActivity;
import cn.syvavan.makemoney.utils.JsBridge;
import cn.syvavan.makemoney.utils.SPUtils;
import cn.syvavan.makemoney.utils.pay.WechatPayUtils;
import cn.syvavan.makemoney.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import apiserver.ApiServer;

/** Pay and bind from a page; the order comes from the server, payment and binding end unpaid/unbound. */
@RunWith(AppTestRunner.class)
public class PayTest {

    /** Makes the page's pay call and returns what the user was told (the toast). */
    private static String payFromPage(WebActivity page, String param) throws Exception {
        // Clearing old toasts lets the wait below return only on a toast caused by this call.
        ShadowToast.reset();
        JsBridge js = WebBridgeTest.bridge(page.webView);
        // The bridge method is invoked on the JS thread, as the WebView would call it.
        WebBridgeTest.onJsThread(() -> {
            js.toClientHost("{\"pageType\":3,\"param\":" + param + "}");
            return null;
        });
        AppTestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<Map<String, Object>> ordersOf(ApiServer server, int userId) {
        // Boxing the id lets equals match the Integer stored in each order map; a value of another
        // numeric type would not match.
        return server.payOrders().stream().filter(o -> Integer.valueOf(userId).equals(o.get("userId")))
                .collect(Collectors.toList());
    }

    @Test
    public void weChatPayAsksServerForOrderAndEndsUnpaid() throws Exception {
        ApiServer server = AppTestSupport.serverInUse();
        AppTestSupport.login("13911000005");
        int userId = SPUtils.getUserModel().getId();
        WebActivity page = WebBridgeTest.openPage(server.baseUrl() + "/h5/topUp");

        // No WeChat package is installed here, yet the server has already created the order before
        // the user is told.
        assertEquals("您的设备未安装微信客户端", payFromPage(page, "{\"payType\":2,\"payOrWithdraw\":\"0\",\"money\":\"10\",\"type\":1}"));
        List<Map<String, Object>> orders = ordersOf(server, userId);
        assertEquals(1, orders.size());
        assertEquals("wxpay", orders.get(0).get("channel"));
        // The money is parsed from its string form, so it compares the same whether the server
        // stored a string or a number.
        assertEquals(10.0, Double.parseDouble(String.valueOf(orders.get(0).get("money"))), 0.001);
        assertEquals(false, orders.get(0).get("paid"));
    }

    @Test
    public void alipayAndBindingEndUnpaidOrUnboundAndTheUserIsTold() throws Exception {
        ApiServer server = AppTestSupport.serverInUse();
        AppTestSupport.login("13911000006");
        int userId = SPUtils.getUserModel().getId();
        WebActivity page = WebBridgeTest.openPage(server.baseUrl() + "/h5/withdrawalAccountBind");

        assertEquals("支付宝不可用，订单未支付",
                payFromPage(page, "{\"payType\":1,\"payOrWithdraw\":\"0\",\"money\":\"20\",\"type\":2,\"memberTypeId\":1}"));
        Map<String, Object> order = ordersOf(server, userId).get(0);
        assertEquals("alipay", order.get("channel"));
        assertEquals(20.0, Double.parseDouble(String.valueOf(order.get("money"))), 0.001);
        assertEquals(false, order.get("paid"));

        // A zero amount is rejected before any request, so the order count stays at 1.
        assertEquals("请输入正确的金额", payFromPage(page, "{\"payType\":2,\"payOrWithdraw\":\"0\",\"money\":\"0\",\"type\":1}"));
        assertEquals(1, ordersOf(server, userId).size());

        // payOrWithdraw "1" with isBind 0 takes the binding path, which creates no order; each
        // channel ends with its own message.
        assertEquals("您的设备未安装微信客户端", payFromPage(page, "{\"payType\":2,\"payOrWithdraw\":\"1\",\"isBind\":0}"));
        assertEquals("支付宝不可用，未绑定", payFromPage(page, "{\"payType\":1,\"payOrWithdraw\":\"1\",\"isBind\":0}"));
    }

    @Test
    public void weChatBindCodeFromWeChatReachesServerAndPageReloads() throws Exception {
        ApiServer server = AppTestSupport.serverInUse();
        AppTestSupport.login("13911000022");
        int userId = SPUtils.getUserModel().getId();
        // WeChat installed: a package named as WeChat, signed as the SDK checks
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        WebActivity page = WebBridgeTest.openPage(server.baseUrl() + "/h5/withdrawalAccountBind");
        // The shadow counts reloads, which is how the page's reaction is observed.
        ShadowWebView engine = WebBridgeTest.engine(page.webView);
        WebBridgeTest.onJsThread(() -> {
            WebBridgeTest.bridge(page.webView).toClientHost("{\"pageType\":3,\"param\":{\"payType\":2,\"payOrWithdraw\":\"1\",\"isBind\":0}}");
            return null;
        });

        // the WeChat app answers the bind request
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-bind-issue11";
        // The bind state marks this response as a binding and not a login.
        resp.state = WechatPayUtils.AUTH_STATE_BIND;
        entry.onResp(resp);
        // The entry activity answers by starting WebActivity; the test passes that intent to the
        // already open page by hand.
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), back.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(page, back);
        // The page must reload exactly once after receiving the code.
        AppTestSupport.waitUntil(() -> engine.getReloadInvocations() == 1);
        // The server bound the code sent from WeChat to this user.
        assertEquals(Integer.valueOf(userId), server.wxBoundUser("wx-bind-issue11"));
    }
}
