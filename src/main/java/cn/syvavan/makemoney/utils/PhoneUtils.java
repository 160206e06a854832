/*
 * Asks for READ_PHONE_STATE through AndPermission and, once granted, reads the device identifier
 * and stores it under "DeviceId" in SPUtils, where the JsBridge device-info payloads read it. The
 * result arrives asynchronously in the callback; on denial a toast is shown and nothing is stored.
 */
package cn.syvavan.makemoney.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.yanzhenjie.permission.AndPermission;

import java.lang.reflect.InvocationTargetException;

public class PhoneUtils {
    public static void getDeviceId(final Activity mContext) {
        Log.d("getDeviceId===>>>", "getDeviceId");
        String permissions[] = new String[]{"android.permission.READ_PHONE_STATE"};
        AndPermission.with(mContext).runtime().permission(permissions).onGranted(granted -> {
            TelephonyManager mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = "";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // before Oreo, which brought getImei, read the device id directly
                deviceId = mTelephonyManager.getDeviceId();
                Log.d("++++>>>>>", "1111-" + deviceId);
            } else {


                try {
                    // getImei is called through reflection; if the lookup or call fails, deviceId
                    // stays "".
                    deviceId = (String) mTelephonyManager.getClass().getMethod("getImei").invoke(mTelephonyManager);
                    Log.d("++++>>>>>", "2222-" + deviceId);
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }


            Log.d("getDeviceId===>>>", "--" + deviceId);
            // The value is stored even when empty, replacing any earlier one.
            SPUtils.put("DeviceId", deviceId);
            return;
        }).onDenied(denied -> {
            ToastUtils.showShort("权限申请不通过");
        }).start();
    }

}
