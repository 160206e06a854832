package cn.syvavan.makemoney.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.ui.activity.WebActivity;
import cn.syvavan.makemoney.utils.JsBridge;
import cn.syvavan.makemoney.utils.SPUtils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import apiserver.ApiServer;

/** Job 23: pay and bind from a page; the order comes from the server, payment and binding end unpaid/unbound. */
@RunWith(AppTestRunner.class)
public class PayTest {

    /** Makes the page's pay call and returns what the page was told (payResult). */
    private static JSONObject payFromPage(WebActivity page, String param) throws Exception {
        ShadowWebView engine = WebBridgeTest.engine(page.webView);
        page.webView.loadUrl("about:blank");
        JsBridge js = WebBridgeTest.bridge(page.webView);
        WebBridgeTest.onJsThread(() -> {
            js.toClientHost("{\"pageType\":3,\"param\":" + param + "}");
            return null;
        });
        AppTestSupport.waitUntil(() -> engine.getLastLoadedUrl().startsWith("javascript:payResult('"));
        String call = engine.getLastLoadedUrl();
        return new JSONObject(call.substring("javascript:payResult('".length(), call.length() - 2));
    }

    private static List<Map<String, Object>> ordersOf(ApiServer server, int userId) {
        return server.payOrders().stream().filter(o -> Integer.valueOf(userId).equals(o.get("userId")))
                .collect(Collectors.toList());
    }

    @Test
    public void weChatPayAsksServerForOrderAndEndsUnpaid() throws Exception {
        ApiServer server = AppTestSupport.serverInUse();
        AppTestSupport.login("13911000005");
        int userId = SPUtils.getUserModel().getId();
        WebActivity page = WebBridgeTest.openPage(server.baseUrl() + "/h5/topUp");

        JSONObject told = payFromPage(page, "{\"payType\":2,\"payOrWithdraw\":\"0\",\"money\":\"10\",\"type\":1}");
        List<Map<String, Object>> orders = ordersOf(server, userId);
        assertEquals(1, orders.size());
        assertEquals("wxpay", orders.get(0).get("channel"));
        assertEquals(10.0, Double.parseDouble(String.valueOf(orders.get(0).get("money"))), 0.001);
        assertEquals(2, told.getInt("payType"));
        assertEquals("0", told.getString("payOrWithdraw"));
        assertEquals(0, told.getInt("status"));
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayAndBindingEndUnpaidOrUnboundAndRefusalsReachThePage() throws Exception {
        ApiServer server = AppTestSupport.serverInUse();
        AppTestSupport.login("13911000006");
        int userId = SPUtils.getUserModel().getId();
        WebActivity page = WebBridgeTest.openPage(server.baseUrl() + "/h5/withdrawalAccountBind");

        JSONObject ali = payFromPage(page, "{\"payType\":1,\"payOrWithdraw\":\"0\",\"money\":\"20\",\"type\":2,\"memberTypeId\":1}");
        assertEquals("alipay", ordersOf(server, userId).get(0).get("channel"));
        assertEquals(1, ali.getInt("payType"));
        assertEquals(0, ali.getInt("status"));

        JSONObject refused = payFromPage(page, "{\"payType\":2,\"payOrWithdraw\":\"0\",\"money\":\"0\",\"type\":1}");
        assertEquals(0, refused.getInt("status"));
        assertEquals("请输入正确的金额", refused.getString("msg"));
        assertEquals(1, ordersOf(server, userId).size());

        JSONObject wxBind = payFromPage(page, "{\"payType\":2,\"payOrWithdraw\":\"1\",\"isBind\":0}");
        assertEquals("1", wxBind.getString("payOrWithdraw"));
        assertEquals(0, wxBind.getInt("status"));

        JSONObject aliBind = payFromPage(page, "{\"payType\":1,\"payOrWithdraw\":\"1\",\"isBind\":0}");
        assertEquals(1, aliBind.getInt("payType"));
        assertEquals("1", aliBind.getString("payOrWithdraw"));
        assertEquals(0, aliBind.getInt("status"));
    }
}
