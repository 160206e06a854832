package cn.syvavan.makemoney;

import android.app.Application;

import cn.syvavan.makemoney.other.QYGlideImageLoader;
import cn.syvavan.makemoney.other.QYUicustomization;
import cn.syvavan.makemoney.other.getui.GTuiService;
import cn.syvavan.makemoney.utils.SPUtils;

import com.igexin.sdk.PushManager;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * The application: sets up the services the app uses when the process starts, and keeps the
 * WeChat API object that login, binding and pay use.
 */
public class App extends Application {
    // The three ids below are this build's own placeholders; the stand-ins accept any value.
    /** This app's id at the WeChat open platform. */
    private static final String WX_APP_ID = "wx5f3c1d8a2b7e9046";
    /** This app's id at the IM service. */
    private static final int IM_SDK_APP_ID = 1400512345;
    /** This app's key at the customer service. */
    private static final String QY_APP_KEY = "2c7a1f8e4b9d3065a1e7c4b8d2f9e036";

    private static App instance;

    static {
        // The lists' pull-down and pull-up: a refresh or load ends (finishRefresh / finishLoadMore) through these.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    /** Registered with WX_APP_ID; LoginTypeActivity, WXEntryActivity and WechatPayUtils use it. */
    public IWXAPI wxapi;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // 微信
        wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxapi.registerApp(WX_APP_ID);

        // 即时通讯
        TUIKit.init(this, IM_SDK_APP_ID);

        // 七鱼客服: title bar and chat look, images loaded with Glide
        YSFOptions options = new YSFOptions();
        options.uiCustomization = new QYUicustomization();
        Unicorn.init(this, QY_APP_KEY, options, new QYGlideImageLoader(this));

        // 个推: the client id the push service hands over is sent with every request (ApiClient)
        // and in the web pages' device info (JsBridge).
        PushManager.getInstance().setClientIdListener((context, clientId) -> SPUtils.put("ge_tui_client_id", clientId));
        PushManager.getInstance().initialize(this, GTuiService.class);
    }
}
