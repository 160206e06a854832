/*
 * Settings screen. It fills the header and build labels, shows the logout entry only when
 * needLogin() is false, and sends each row tap to a web page, a dialog or the logout sequence.
 * Logout first signs out of Tencent IM, then runs logout() whether that call succeeds or fails.
 * logout() clears Glide's image cache and all saved preferences except the device id, posts an
 * event with code 100 on EventBus, closes this screen and opens the main screen.
 */
package cn.syvavan.makemoney.ui.activity.mine;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.Config;
import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.MvpActivity;
import cn.syvavan.makemoney.event.BaseEventBean;
import cn.syvavan.makemoney.mvp.contract.SettingContract;
import cn.syvavan.makemoney.mvp.presenter.SettingPresenter;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.ui.dialog.IPChangeDialog;
import cn.syvavan.makemoney.utils.GlideUtil;
import cn.syvavan.makemoney.utils.SPUtils;

import com.allen.library.SuperTextView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends MvpActivity<SettingPresenter> implements SettingContract.View {

    @BindView(R.id.rl_tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_version_code)
    TextView versionTv;
    @BindView(R.id.login_out)
    SuperTextView loginOutTv;
    @BindView(R.id.tv)
    TextView tv;
    /**
     * A single event object is reused for every post; logout sets its code to 100 before posting
     * it.
     */
    private BaseEventBean baseEventBean = new BaseEventBean();

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void initViews() {
        setUseImmersionBar(true);

        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleTv.setText("设置");
        versionTv.setText("v1.1.0.2");
        tv.setText("v1.1.0-2 fapp-release");
        // The logout row is offered only when needLogin() returns false.
        loginOutTv.setVisibility(needLogin() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void showFail(int status, String message) {

    }

    @Override
    public void logoutSuccess(HttpResult model) {

    }

    @OnClick({R.id.iv_back, R.id.icon, R.id.tv_cash, R.id.login_out, R.id.tv_agreement, R.id.tv_privacy, R.id.tv_rule_post, R.id.tv_rule_accept, R.id.tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon:
                // Tapping the icon toggles the build label tv. Once tv is visible, tapping it
                // opens IPChangeDialog, so that dialog is reached only through this two-step path.
                tv.setVisibility(tv.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cash:
                IntentManager.toWeb(mActivity, Config.WEB_SETTING_ACCOUNT_BIND);
                break;
            case R.id.login_out:
                //退出腾讯im
                TIMManager.getInstance().logout(new TIMCallBack() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d("logout", "onError:" + message);
                        logout();
                    }

                    @Override
                    public void onSuccess() {
                        Log.d("logout", "onSuccess!!!");
                        logout();
                    }
                });
                break;
            case R.id.tv_agreement:
                IntentManager.toWeb(mActivity, Config.WEB_SETTING_USER_AGREEMENT);
                break;
            case R.id.tv_privacy:
                IntentManager.toWeb(mActivity, Config.WEB_SETTING_PRIVATE);
                break;
            case R.id.tv_rule_post:
                IntentManager.toWeb(mActivity, Config.WEB_SETTING_RULE_POST);
                break;
            case R.id.tv_rule_accept:
                IntentManager.toWeb(mActivity, Config.WEB_SETTING_RULE_GET);
                break;
            case R.id.tv:
                new IPChangeDialog(mActivity).show();
                break;
            default:
                break;
        }
    }

    private void logout() {
        // 清除缓存的图片
        GlideUtil.clearImageAllCache(mActivity);
        //保存设备id，清除登录信息
        String deviceId = (String) SPUtils.get("DeviceId", "");
        SPUtils.clear();
        SPUtils.put("DeviceId", deviceId);

        // Subscribers on the default bus receive code 100 from this screen only during logout.
        baseEventBean.setCode(100);
        EventBus.getDefault().post(baseEventBean);
        finish();
        // This screen finishes and the main screen opens with 0 as its argument.
        IntentManager.toMain(mActivity, 0);
    }

}
