/*
 * Login entry screen offering WeChat authorization or phone-number login. Tapping the WeChat row
 * sends a SendAuth request through the app-wide IWXAPI, and the authorization code comes back to
 * this activity via onNewIntent as the "code" extra, which is passed to the presenter's
 * weChatLogin. weChatLoginSuccess either completes the login (save token and user, request an IM
 * signature, post event code 100, finish) when a phone is already bound, or opens the phone screen
 * carrying the WeChat data for binding. imUserSignSuccess logs into TUIKit with the loginModel
 * stored by weChatLoginSuccess.
 */
package cn.syvavan.makemoney.ui.activity.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.App;
import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.MvpActivity;
import cn.syvavan.makemoney.mvp.contract.LoginContract;
import cn.syvavan.makemoney.mvp.model.login.LoginModel;
import cn.syvavan.makemoney.mvp.model.login.WeChatLoginModel;
import cn.syvavan.makemoney.mvp.presenter.LoginPresenter;
import cn.syvavan.makemoney.other.evevt_mark.EventKey;
import cn.syvavan.makemoney.other.evevt_mark.EventMarkManger;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.utils.ActivityManager;
import cn.syvavan.makemoney.utils.SPUtils;
import cn.syvavan.makemoney.utils.SpanUtil;
import cn.syvavan.makemoney.utils.StringUtil;
import cn.syvavan.makemoney.utils.ToastUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import org.greenrobot.eventbus.EventBus;

public class LoginTypeActivity extends MvpActivity<LoginPresenter> implements LoginContract.View{
    @BindView(R.id.btn_user_agreement)
    TextView agreementTv;
    /**
     * Set in weChatLoginSuccess before the signature request, so imUserSignSuccess can read the
     * user code.
     */
    private LoginModel loginModel;
    private IWXAPI wxapi;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_type_login;
    }

    @Override
    protected void initViews() {
        setUseImmersionBar(true);
        SpanUtil.setAgreementSpn(mActivity, agreementTv);
        // Shared IWXAPI instance taken from the App object.
        wxapi = App.getInstance().wxapi;
        EventMarkManger.getInstance().markKey(EventKey.APP_LOGIN_VIEW.getEventName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the intent carrying the WeChat code.
        setIntent(intent);
        String code = intent.getStringExtra("code");
        Log.d("=======>>>>>>>", "code : " + code);
        // The code is passed on as read, null if the extra is absent; the result arrives in
        // weChatLoginSuccess or showFail.
        mvpPresenter.weChatLogin(code);
    }

    @OnClick({R.id.rl, R.id.tv_phone_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl:
                // Without the WeChat client installed, a toast is shown and no request is sent.
                if (!wxapi.isWXAppInstalled()) {
                    ToastUtils.showShort("您的设备未安装微信客户端");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // WeChat OAuth scope asking for the user's basic profile.
                req.scope = "snsapi_userinfo";
                // WeChat returns this state value unchanged with the authorization response.
                req.state = "wechat_login_state_make_money";
                wxapi.sendReq(req);
                break;
            case R.id.tv_phone_login:
                IntentManager.toLoginNumber(mActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void loginSuccess(LoginModel model) {

    }

    @Override
    public void sendCodeSuccess(HttpResult result) {

    }

    public void imUserSignSuccess(HttpResult result) {
        Log.d("IM---init", "userSig = " + result.getData());
        if (!StringUtil.isEmpty(result.getData())){
            TUIKit.login(String.valueOf(loginModel.getUser().getCode()), (String) result.getData(), new IUIKitCallBack() {

                @Override
                public void onSuccess(Object data) {
                    Log.d("IM---init", "onSuccess  ");

                    upUserInfoToIM(loginModel.getUser());
                }
                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.d("IM---init", "登录失败, errCode = " + errCode + ", errInfo = " + errMsg);

                }
            });
        }
    }

    @Override
    public void weChatLoginSuccess(WeChatLoginModel model) {
        Log.d("=======>>>>>>>", "model : " + model.isBindPhone());
        EventMarkManger.getInstance().markKey(EventKey.APP_LOGIN_WECHAT_LOGIN.getEventName());
        // A bound phone means the WeChat account can log in directly; otherwise the user must bind
        // a phone first.
        if (model.isBindPhone()) {
            loginModel = model.getLogin();
            mvpPresenter.imUserSign(String.valueOf(model.getLogin().getUser().getCode()));
            baseEventBean.setCode(100);
            EventBus.getDefault().post(baseEventBean);
            SPUtils.put("login_token", model.getLogin().getToken());
            SPUtils.setUserModel(model.getLogin().getUser());
            // Asks ActivityManager to remove this screen's own class before finishing.
            ActivityManager.removeActivity(LoginTypeActivity.class);
            EventMarkManger.getInstance().markKey(EventKey.APP_LOGIN_CODE_SUCCESS.getEventName());
            // Result code 1 signals a completed login to the caller, as in LoginNumberActivity.
            setResult(1);
            mActivity.finish();
        } else {
            // LoginNumberActivity switches to binding mode when it receives a non-empty
            // "weChatData" extra.
            IntentManager.toLoginNumber(mActivity, model.getWeChatData());
        }
    }

    @Override
    public void showFail(int code, String msg) {
        // Failures only show a toast here; there is no send button to re-enable.
        ToastUtils.showShort(msg);
    }
}
