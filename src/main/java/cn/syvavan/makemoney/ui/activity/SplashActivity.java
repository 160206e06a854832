package cn.syvavan.makemoney.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.MvpActivity;
import cn.syvavan.makemoney.mvp.ConfigModel;
import cn.syvavan.makemoney.mvp.contract.SplashContract;
import cn.syvavan.makemoney.mvp.presenter.SplashPresenter;
import cn.syvavan.makemoney.other.StartPageTimer;
import cn.syvavan.makemoney.other.evevt_mark.EventKey;
import cn.syvavan.makemoney.other.evevt_mark.EventMarkManger;
import cn.syvavan.makemoney.utils.SPUtils;
import cn.syvavan.makemoney.utils.StringUtil;

import java.util.UUID;

/**
 * Launcher screen. Loads the config and the tabs from the server, then counts down on the skip
 * button (StartPageTimer) and opens the main screen. A failed request still counts down.
 */
public class SplashActivity extends MvpActivity<SplashPresenter> implements SplashContract.View {
    @BindView(R.id.btn_skip)
    Button skipBtn;
    private StartPageTimer timer;
    /**
     * Set once the main screen is opened, so a skip tap and the timer's end open it only once.
     */
    private boolean isGoMain = false;

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        // No DeviceId stored means this is the first start: a random unique id is kept from now on
        // (logout keeps it), and the event marks read it as udid.
        String deviceId = (String) SPUtils.get("DeviceId", "");
        if (StringUtil.isEmpty(deviceId)) {
            SPUtils.put("DeviceId", UUID.randomUUID().toString());
            EventMarkManger.getInstance().markKey(EventKey.APP_LAUNCH_FIRST.getEventName());
        } else {
            EventMarkManger.getInstance().markKey(EventKey.APP_LAUNCH.getEventName());
        }
    }

    @Override
    protected void initData() {
        mvpPresenter.getConfig();
        mvpPresenter.getTab();
    }

    @Override
    public void getConfig(ConfigModel configModel) {
        // Stored for MainActivity and HomeFragment, which read it through SPUtils.getConfig.
        if (configModel != null) {
            SPUtils.setConfig(configModel);
        }
        startTimer();
    }

    @Override
    public void showFail(int code, String msg) {
        // Config or tab request failed: the stored config (or the default) is used.
        startTimer();
    }

    /**
     * Starts the 3 s countdown once; both requests may answer.
     */
    private void startTimer() {
        if (timer != null || isGoMain) {
            return;
        }
        timer = new StartPageTimer(this, skipBtn, 3000, 1000);
        timer.start();
    }

    @OnClick(R.id.btn_skip)
    public void onClick(View view) {
        goMain();
    }

    /**
     * Opens the main screen on the home tab and closes the splash.
     */
    public void goMain() {
        if (isGoMain) {
            return;
        }
        isGoMain = true;
        if (timer != null) {
            timer.cancel();
        }
        IntentManager.toMain(mActivity, 0);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
