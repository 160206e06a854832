/*
 * Phone-number login screen, also used to bind a phone number to a WeChat account when launched
 * with a non-empty "weChatData" extra. Text watchers enable the login button only once the phone
 * has at least 11 characters and the code at least 4. The get-code button asks the presenter to
 * send a code and, on success, runs a 60-second countdown on the button. Login sends a LoginBody
 * to the presenter; loginSuccess saves token and user, requests an IM user signature, posts event
 * code 100 and finishes, and imUserSignSuccess then logs into TUIKit using the loginModel stored
 * by loginSuccess.
 */
package cn.syvavan.makemoney.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.MvpActivity;
import cn.syvavan.makemoney.event.BaseEventBean;
import cn.syvavan.makemoney.mvp.contract.LoginContract;
import cn.syvavan.makemoney.mvp.model.login.LoginBody;
import cn.syvavan.makemoney.mvp.model.login.LoginModel;
import cn.syvavan.makemoney.mvp.model.login.WeChatLoginModel;
import cn.syvavan.makemoney.mvp.presenter.LoginPresenter;
import cn.syvavan.makemoney.other.evevt_mark.EventKey;
import cn.syvavan.makemoney.other.evevt_mark.EventMarkManger;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.utils.ActivityManager;
import cn.syvavan.makemoney.utils.KeyboardUtils;
import cn.syvavan.makemoney.utils.SPUtils;
import cn.syvavan.makemoney.utils.SpanUtil;
import cn.syvavan.makemoney.utils.StringUtil;
import cn.syvavan.makemoney.utils.ToastUtils;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LoginNumberActivity extends MvpActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.btn_user_agreement)
    TextView agreementTv;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tm_phone_del)
    ImageView ivPhoneNumberDel;
    @BindView(R.id.tv_app_name)
    TextView title;
    @BindView(R.id.btn_get_code)
    TextView tvSend;
    /**
     * Holds the countdown subscription; replaced on each successful send and cleared in onDestroy.
     */
    private CompositeDisposable compositeDisposable;
    private LoginModel loginModel;
    /**
     * A non-empty value switches the screen into binding mode and is sent with the login request.
     */
    private String weChatData;
    /**
     * Posted on EventBus with code 100 after a successful login.
     */
    private BaseEventBean baseEventBean = new BaseEventBean<>();

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_number;
    }

    @Override
    protected void initViews() {
        setUseImmersionBar(true);
        SpanUtil.setAgreementSpn(mActivity, agreementTv);
        weChatData = getIntent().getStringExtra("weChatData");
        if (!StringUtil.isEmpty(weChatData)) {
            // Binding mode relabels the title and button but uses the same login call.
            title.setText("绑定手机号码");
            btnLogin.setText("绑定");
        }
        KeyboardUtils.openKeyBoard(mActivity, etPhone);
    }

    @Override
    protected void setListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                // The delete icon is hidden while the phone field is empty.
                ivPhoneNumberDel.setVisibility(editable.toString().length() == 0 ? View.GONE : View.VISIBLE);
                // The button is enabled only when both limits hold: an 11-character phone with a
                // 4-character code enables it, while the same phone with a 3-character code keeps
                // it disabled.
                btnLogin.setEnabled(etCode.getText().length() >= 4 && editable.toString().length() >= 11);
                // Dark text when the button is enabled, white when it is not, using the same
                // condition as the line above.
                btnLogin.setTextColor(getResources().getColor(etCode.getText().length() >= 4 && editable.toString().length() >= 11 ? R.color.textColor_2f2f2f : R.color.white));
                // Any phone edit makes get-code clickable again, even during a countdown;
                // sendCodeSuccess clears the old countdown when a new send succeeds.
                tvSend.setClickable(true);
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable editable) {
                // Same rule as the phone watcher, checked from the code field's side.
                btnLogin.setEnabled(etPhone.getText().length() >= 11 && editable.toString().length() >= 4);
                btnLogin.setTextColor(getResources().getColor(etPhone.getText().length() >= 11 && editable.toString().length() >= 4 ? R.color.textColor_2f2f2f : R.color.white));
            }
        });
    }

    @OnClick({R.id.btn_get_code, R.id.tm_phone_del, R.id.btn_login})
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btn_get_code) {
            if (id != R.id.btn_login) {
                if (id == R.id.tm_phone_del) {
                    etPhone.setText("");
                }
            } else {
                // Binding mode attaches the WeChat data; plain login sends an empty string in its
                // place.
                if (!StringUtil.isEmpty(weChatData)) {
                    LoginBody loginBody = new LoginBody();
                    loginBody.setPhone(etPhone.getText().toString());
                    loginBody.setVerifyCode(etCode.getText().toString());
                    loginBody.setWxUserInfo(weChatData);
                    mvpPresenter.login(loginBody);
                } else {
                    LoginBody loginBody = new LoginBody();
                    loginBody.setPhone(etPhone.getText().toString());
                    loginBody.setVerifyCode(etCode.getText().toString());
                    loginBody.setWxUserInfo("");
                    mvpPresenter.login(loginBody);
                }
                // The keyboard closes after either kind of login request.
                KeyboardUtils.closeInputMethod(mActivity, etCode);
            }
        } else if (StringUtil.isEmpty(etPhone.getText().toString())) {
            // With an empty phone field no request is sent.
            ToastUtils.showShort("请输入手机号码");
        } else {
            KeyboardUtils.closeInputMethod(mActivity, etPhone);
            // Blocks repeat sends until the countdown ends, a failure arrives in showFail, or the
            // phone field changes.
            tvSend.setClickable(false);
            // The phone text and the constant 2 are passed to the presenter; the result arrives in
            // sendCodeSuccess or showFail.
            mvpPresenter.sendCode(etPhone.getText().toString(), 2);
            EventMarkManger.getInstance().markKey(EventKey.APP_LOGIN_CODE_SEND.getEventName());
        }
    }

    public void sendCodeSuccess(HttpResult result) {
        // A countdown still running from an earlier send (the phone was edited) stops.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        compositeDisposable = new CompositeDisposable();
        tvSend.setTextColor(mActivity.getResources().getColor(R.color.textColor_aaaaaa));
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 to 59, the first value at once and then one
        // per second, and completes after the last, about 59 seconds in.
        compositeDisposable.add(Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(v -> {
                    // Shows 60 minus the tick: tick 0 shows 60, tick 59 shows 1.
                    tvSend.setText(mActivity.getString(R.string.verify_code_count_down, (60 - v)));
                }).doOnComplete(() -> {
                    // On completion the button becomes clickable and orange again with a retry
                    // label.
                    tvSend.setClickable(true);
                    tvSend.setTextColor(mActivity.getResources().getColor(R.color.color_FF880D));
                    tvSend.setText("重新获取");
                }).subscribe());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not touch the views after the screen is gone.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void loginSuccess(LoginModel model) {
        // Stored first because imUserSignSuccess reads the user code from loginModel when the
        // signature request answers.
        loginModel = model;
        mvpPresenter.imUserSign(String.valueOf(model.getUser().getCode()));
        SPUtils.put("login_token", model.getToken());
        SPUtils.setUserModel(model.getUser());
        // Asks ActivityManager to remove LoginTypeActivity, the login entry screen.
        ActivityManager.removeActivity(LoginTypeActivity.class);
        EventMarkManger.getInstance().markKey(EventKey.APP_LOGIN_CODE_SUCCESS.getEventName());
        ToastUtils.showShort(getResources().getString(R.string.login_success));
        // Result code 1 tells the calling screen the login succeeded.
        setResult(1);
        baseEventBean.setCode(100);
        EventBus.getDefault().post(baseEventBean);
        mActivity.finish();
    }

    public void imUserSignSuccess(HttpResult result) {
        Log.d("IM---init", "userSig = " + result.getData());
        // An empty signature skips the TUIKit login; nothing else is retried.
        if (!StringUtil.isEmpty(result.getData())) {
            // The IM identifier is the same user code string that was used to request the
            // signature.
            TUIKit.login(String.valueOf(loginModel.getUser().getCode()), (String) result.getData(), new IUIKitCallBack() {

                @Override
                public void onSuccess(Object data) {
                    Log.d("IM---init", "onSuccess  ");
                    // Once logged into TUIKit, the user model is passed to upUserInfoToIM.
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

    }

    @Override
    public void showFail(int code, String msg) {
        // Failures are shown as a toast; send is clickable again, so a failed send can be retried.
        ToastUtils.showShort(msg);
        tvSend.setClickable(true);
    }
}
