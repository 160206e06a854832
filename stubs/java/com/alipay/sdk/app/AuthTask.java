/*
 * Stand-in for the Alipay SDK's AuthTask (the SDK is not served): Alipay is not available here, so every
 * authorization is answered with resultStatus 4000 and no account is bound.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /** Answers as Alipay does when it cannot take the request: resultStatus 4000, nothing authorized. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付宝不可用，未绑定");
        result.put("result", "");
        return result;
    }
}
