/*
 * Base for screens. onCreate registers the activity with ActivityManager, sets the layout from
 * setLayoutId, binds views, runs initViews, initData and setListener in that order, then adds an
 * IM event listener; onDestroy undoes the registration, the binding and the listener. When the IM
 * reports a forced offline, stored preferences are cleared except DeviceId, an event is posted on
 * the bus, and the app goes to the main screen. Helpers check login from the stored token, exit
 * the app, and upload the nickname and avatar to the IM.
 */
package cn.syvavan.makemoney.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.event.BaseEventBean;
import cn.syvavan.makemoney.mvp.model.login.BaseUserModel;
import cn.syvavan.makemoney.other.im.IMHelper;
import cn.syvavan.makemoney.other.im.IMUserInfoModel;
import cn.syvavan.makemoney.utils.ActivityManager;
import cn.syvavan.makemoney.utils.SPUtils;
import cn.syvavan.makemoney.utils.StringUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set after binding and before the three init hooks, so subclasses can use it from those hooks
     * onward.
     */
    public Activity mActivity;
    private Unbinder unbinder;
    /**
     * One shared instance, reused each time an event is posted.
     */
    public BaseEventBean baseEventBean = new BaseEventBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
        setContentView(setLayoutId());
        // Binding must follow setContentView, because the views have to exist before they can be
        // bound.
        unbinder = ButterKnife.bind(this);
        mActivity = this;
        initViews();
        initData();
        setListener();

        //监听IM的登陆状态
        TUIKit.addIMEventListener(mIMEventListener);

    }
    //IM事件监听
     public IMEventListener mIMEventListener = new IMEventListener() {

        //被其他终端踢下线
        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
            // DeviceId is read before the clear and written back after it, so it survives the
            // logout. It is an empty string if it was never stored.
            String deviceId = (String) SPUtils.get("DeviceId", "");
            SPUtils.clear();
            SPUtils.put("DeviceId", deviceId);//把DeviceId保存

            baseEventBean.setCode(100);
            EventBus.getDefault().post(baseEventBean);

            IntentManager.toMain(mActivity,0);

        }
    };

    protected void initViews() {
    }

    protected void initData() {
    }

    protected abstract int setLayoutId();

    protected void setListener() {
    }


    /**
     * Subclasses call this to opt in; passing false changes nothing.
     */
    public void setUseImmersionBar(boolean useBar) {
        if (useBar) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        }
    }


    /****是否需要登录*/
    public Boolean needLogin() {
        // A missing or empty token means the user must log in.
        String token = (String) SPUtils.get("login_token", "");
        return StringUtil.isEmpty(token);
    }

    /***登录操作*/
    public Boolean login() {
        // Returns true when the login screen was opened, so callers can stop the action that
        // needed a login.
        if (needLogin()) {
            IntentManager.toLogin(mActivity);
            return true;
        }
        return false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes this activity from the stack that ActivityManager keeps and its IM listener,
        // mirroring the adds in onCreate.
        ActivityManager.removeActivity(this);
        unbinder.unbind();
        TUIKit.removeIMEventListener(mIMEventListener);
    }

    /*****退出APP*/
    public void finishAll() {
        ActivityManager.exitApp();
        // Ends the process after ActivityManager has closed the activities it tracks.
        System.exit(0);
    }

    /****IM 云端保存 自己的 头像和昵称*/
    public void upUserInfoToIM(BaseUserModel model) {

        IMUserInfoModel userInfo = new IMUserInfoModel();
        userInfo.setNike(model.getNickName());
        userInfo.setIcon(model.getAvatar());
        // Both results are only logged; nothing on the screen changes.
        IMHelper.getInstance().uploadSelfData(userInfo, new IMHelper.UploadSelfDataListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d("IM---init", "更新资料onError  ");
            }

            @Override
            public void onSuccess() {
                Log.d("IM---init", "更新资料onSuccess  ");
            }
        });

    }
}
