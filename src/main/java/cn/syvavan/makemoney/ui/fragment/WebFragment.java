/*
 * Hosts a WebView that loads the URL passed to newInstance with ApiClient's headers, with the
 * title text and progress bar wired through WebViewUtils. The fragment registers on the default
 * EventBus in onCreate and unregisters in onDestroy. In between, a BaseEventBean with code 100
 * reloads the page.
 */
package cn.syvavan.makemoney.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.base.MvpFragment;
import cn.syvavan.makemoney.event.BaseEventBean;
import cn.syvavan.makemoney.net.ApiClient;
import cn.syvavan.makemoney.utils.StringUtil;
import cn.syvavan.makemoney.utils.WebViewUtils;

import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebFragment extends MvpFragment {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.web_view)
    WebView webView;

    public static Fragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events are received for the fragment's whole
        // life, not only while its view is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initView() {
        mPb.setMax(100);
        WebViewUtils.initWebViewRecommend(getActivity(), webView, titleTv, mPb);
        String url = getArguments().getString("data");
        // A missing or empty URL leaves the WebView configured but blank.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        Log.d("web--->>>", url);
        // The header map goes with the request, so the page loads with ApiClient's headers.
        webView.loadUrl(url, ApiClient.getHeader());
    }

    @Override
    protected void loadData() {
    }


    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; all state lives in the WebView.
        return null;
    }

    @Override
    public void onDestroy() {
        // The WebView is nulled after it is destroyed, so this cleanup runs only once;
        // unregistering comes before super.onDestroy.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEventBean event) {
        // Only code 100 triggers a reload; events with any other code are ignored. Delivery is on
        // the main thread, where WebView calls run.
        if (event.getCode() == 100){
            webView.reload();
        }
    }
}
