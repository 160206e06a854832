package cn.syvavan.makemoney.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.syvavan.makemoney.App;
import cn.syvavan.makemoney.ui.activity.WebActivity;
import cn.syvavan.makemoney.ui.activity.login.LoginTypeActivity;
import cn.syvavan.makemoney.utils.ActivityManager;
import cn.syvavan.makemoney.utils.StringUtil;
import cn.syvavan.makemoney.utils.pay.WechatPayUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The screen the WeChat app calls back. An auth answer with a code goes to the screen that asked:
 * a binding started from a web page (WechatPayUtils.auth) to that WebActivity, a login to
 * LoginTypeActivity; both read the "code" extra in onNewIntent. It then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!App.getInstance().wxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!App.getInstance().wxapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("WXEntryActivity", "onResp errCode : " + baseResp.errCode);
        // Denied or cancelled auth, and any other answer, only close this screen.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            if (!StringUtil.isEmpty(resp.code)) {
                if (WechatPayUtils.AUTH_STATE_BIND.equals(resp.state)) {
                    // The page that asked is the WebActivity under this screen.
                    if (ActivityManager.getCurrentActivity() instanceof WebActivity) {
                        startWithCode(WebActivity.class, resp.code);
                    }
                } else {
                    startWithCode(LoginTypeActivity.class, resp.code);
                }
            }
        }
        finish();
    }

    /**
     * Brings the existing screen of cls back to the top; it gets the code in onNewIntent.
     */
    private void startWithCode(Class<? extends Activity> cls, String code) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("code", code);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
