package cn.syvavan.makemoney.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.MvpActivity;
import cn.syvavan.makemoney.event.BaseEventBean;
import cn.syvavan.makemoney.mvp.contract.WebContract;
import cn.syvavan.makemoney.mvp.model.login.WeChatLoginModel;
import cn.syvavan.makemoney.mvp.model.mine.ImgModel;
import cn.syvavan.makemoney.mvp.presenter.WebPresenter;
import cn.syvavan.makemoney.net.ApiClient;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.utils.StringUtil;
import cn.syvavan.makemoney.utils.ToastUtils;
import cn.syvavan.makemoney.utils.WebViewUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the page of the "web_url" extra with the app's headers, its title and loading progress.
 * Back goes back in the page history first. The page reaches the app through JsBridge: the right
 * "more" button (setShowMore), a portrait photo (takePortraitPicture) and WeChat binding. Like
 * WebFragment, it reloads the page when an event with code 100 is posted (as a login does).
 */
public class WebActivity extends MvpActivity<WebPresenter> implements WebContract.View {
    /**
     * Request code JsBridge.takePortraitPicture opens the photo picker with.
     */
    public static final int TAKE_PORTRAIT_PICTURE = 1111;

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.tv_right)
    public TextView rightTv;
    @BindView(R.id.web_view)
    public WebView webView;
    /**
     * Page function the "more" button runs; set by the page through JsBridge.setShowMore.
     */
    public String rightTvFun = "";

    @Override
    protected WebPresenter createPresenter() {
        return new WebPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        setUseImmersionBar(true);
        EventBus.getDefault().register(this);
        mPb.setMax(100);
        WebViewUtils.initWebViewRecommend(mActivity, webView, titleTv, mPb);
        String url = getIntent().getStringExtra("web_url");
        if (StringUtil.isEmpty(url)) {
            return;
        }
        Log.d("web--->>>", url);
        webView.loadUrl(url, ApiClient.getHeader());
    }

    /**
     * WXEntryActivity hands back the WeChat auth code of a binding started from this page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String code = intent.getStringExtra("code");
        Log.d("=======>>>>>>>", "bind code : " + code);
        if (!StringUtil.isEmpty(code)) {
            mvpPresenter.weChatLogin(code);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                // Runs the page's function given to setShowMore; nothing before the page set one.
                if (!StringUtil.isEmpty(rightTvFun)) {
                    webView.loadUrl("javascript:" + rightTvFun + "()");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo taken for the page is uploaded; uploadImgSuccess hands its address to the page.
        if (resultCode == RESULT_OK && requestCode == TAKE_PORTRAIT_PICTURE) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list != null && list.size() > 0 && !StringUtil.isEmpty(list.get(0).getCompressPath())) {
                mvpPresenter.uploadImg(new File(list.get(0).getCompressPath()));
            }
        }
    }

    @Override
    public void uploadImgSuccess(ImgModel imgModel) {
        webView.loadUrl("javascript:savePortraitPicture('" + imgModel.getUrl() + "')");
    }

    /**
     * The WeChat account is bound; the page is loaded again to show it.
     */
    @Override
    public void weChatLoginSuccess(HttpResult<WeChatLoginModel> result) {
        if (!StringUtil.isEmpty(result.getMessage())) {
            ToastUtils.showShort(result.getMessage());
        }
        webView.reload();
    }

    @Override
    public void showFail(int code, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEventBean event) {
        if (event.getCode() == 100) {
            webView.reload();
        }
    }
}
