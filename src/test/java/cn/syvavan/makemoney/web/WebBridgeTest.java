package cn.syvavan.makemoney.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    @Test
    public void probe() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        i.putExtra("web_url", "http://127.0.0.1:1/task?id=1");
        WebActivity a = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        dump(a.webView, "");
    }

    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getName());
        if (v instanceof android.webkit.WebView) {
            System.out.println(ind + " URL=" + shadowOf((android.webkit.WebView) v).getLastLoadedUrl()
                + " H=" + shadowOf((android.webkit.WebView) v).getLastAdditionalHttpHeaders()
                + " JS=" + shadowOf((android.webkit.WebView) v).getJavascriptInterface("android"));
        }
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) dump(((ViewGroup) v).getChildAt(k), ind + "  ");
    }
}
