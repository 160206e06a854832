package cn.syvavan.makemoney.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.ui.activity.WebActivity;
import cn.syvavan.makemoney.ui.dialog.ShareDialog;
import cn.syvavan.makemoney.utils.JsBridge;
import cn.syvavan.makemoney.utils.PageNumberUtil;
import cn.syvavan.makemoney.utils.SPUtils;

import com.qiyukf.unicorn.api.ServiceActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 21 and 22: customer service with the user's identity; sharing a page's link. */
@RunWith(AppTestRunner.class)
public class ShareAndServiceTest {

    @Test
    public void customerServiceLinkOpensServiceWithStoredUser() {
        AppTestSupport.login("13911000003");
        int userId = SPUtils.getUserModel().getId();
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PageNumberUtil.url2Page(host, "MAKE_MONEY_PAGE_INDEX/?Page=4");
        ServiceActivity service = AppTestSupport.followStartedActivity(host);
        assertEquals("在线客服(8:30-17:00) ", service.getTitle().toString());
        List<String> texts = AppTestSupport.shownTexts(service.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("用户ID: " + userId));
        assertTrue(texts.toString(), texts.contains("手机号: 13911000003"));
    }

    @Test
    public void pageShareShowsSheetAndMissingAppKeepsItOpen() throws Exception {
        AppTestSupport.login("13911000004");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE");
        WebActivity page = WebBridgeTest.openPage(AppTestSupport.server().baseUrl() + "/h5/invite");
        JsBridge js = WebBridgeTest.bridge(page.webView);
        WebBridgeTest.onJsThread(() -> {
            js.toClientHost("{\"pageType\":5,\"param\":{\"link\":\"" + AppTestSupport.server().baseUrl()
                    + "/h5/invite\",\"title\":\"邀请好友\",\"icon\":\"" + AppTestSupport.server().baseUrl()
                    + "/files/seed-avatar-1.png\",\"desc\":\"一起做任务\"}}");
            return null;
        });
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        sheet.findViewById(R.id.tv_wx).performClick();
        AppTestSupport.idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("失败"));
        assertTrue(sheet.isShowing());
    }
}
