package cn.syvavan.makemoney.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Set-up shared by the app's web screens (WebActivity and the H5 tab's WebFragment).
 */
public class WebViewUtils {
    /** Name under which the page reaches JsBridge: window.android.getDeviceInfo() etc. */
    private static final String JS_BRIDGE_NAME = "android";

    /**
     * Turns on what the app's pages need (JavaScript, DOM storage, fit to screen), keeps links
     * inside the view, shows the page title in titleTv and the loading progress (0-100) in pb,
     * hidden once the page is loaded, and adds the JsBridge for activity.
     */
    public static void initWebViewRecommend(Activity activity, WebView webView, TextView titleTv, ProgressBar pb) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleTv != null && !StringUtil.isEmpty(title)) {
                    titleTv.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (pb != null) {
                    pb.setProgress(newProgress);
                    pb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        webView.addJavascriptInterface(new JsBridge(webView, activity), JS_BRIDGE_NAME);
    }
}
