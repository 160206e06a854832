/*
 * Checks PageNumberUtil.url2Page from a bare AppCompatActivity host. A web link opens WebActivity
 * with the whole link as web_url. Page-index links map their Page parameter to a screen. Anything
 * else starts nothing. opened() reduces each link to the class name of the activity it started, or
 * null.
 */
package cn.syvavan.makemoney.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import cn.syvavan.makemoney.ui.activity.WebActivity;
import cn.syvavan.makemoney.ui.activity.home.PostTaskActivity;
import cn.syvavan.makemoney.ui.activity.mine.ArbitrationActivity;
import cn.syvavan.makemoney.ui.activity.mine.ConversationActivity;
import cn.syvavan.makemoney.ui.activity.mine.FriendActivity;
import cn.syvavan.makemoney.ui.activity.mine.PublishedActivity;
import cn.syvavan.makemoney.ui.activity.mine.SettingActivity;
import cn.syvavan.makemoney.ui.activity.mine.SignUpActivity;
import cn.syvavan.makemoney.ui.activity.mine.SystemMsgActivity;
import cn.syvavan.makemoney.utils.PageNumberUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;

/** The links of banners, lists and pages (PageNumberUtil.url2Page). */
@RunWith(AppTestRunner.class)
public class PageLinkTest {

    /**
     * getNextStartedActivity consumes the recorded start, so each call sees only what its own link
     * started, and null means nothing was started.
     */
    private static String opened(Activity host, String link) {
        PageNumberUtil.url2Page(host, link);
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void webLinkOpensWebActivity() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PageNumberUtil.url2Page(host, "https://example.org/h5/invite?from=banner");
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/h5/invite?from=banner", web.getStringExtra("web_url"));
    }

    @Test
    public void pageNumbersMapToScreensAndOtherLinksDoNothing() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The array index is the Page number. Page=4 is left null and skipped here;
        // ShareAndServiceTest covers it with a logged-in user.
        Class<?>[] pages = {PostTaskActivity.class, SystemMsgActivity.class, ConversationActivity.class,
                ArbitrationActivity.class, null, FriendActivity.class, SettingActivity.class,
                PublishedActivity.class, SignUpActivity.class};
        for (int n = 0; n < pages.length; n++) {
            if (pages[n] != null) {
                assertEquals("Page=" + n, pages[n].getName(), opened(host, "MAKE_MONEY_PAGE_INDEX/?Page=" + n));
            }
        }
        // the prefix in any case, Page among other parameters
        assertEquals(SystemMsgActivity.class.getName(), opened(host, "make_money_page_index/?from=push&Page=1"));

        // Page=9 is one past the last mapped number and starts nothing.
        assertNull(opened(host, "MAKE_MONEY_PAGE_INDEX/?Page=9"));
        // A page-index link without a Page parameter starts nothing, and neither does a non-web
        // scheme or an empty string.
        assertNull(opened(host, "MAKE_MONEY_PAGE_INDEX/?from=banner"));
        assertNull(opened(host, "ftp://example.org/file"));
        assertNull(opened(host, ""));
    }
}
