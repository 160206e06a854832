/*
 * Stand-in for the IM UI kit (com.tencent.qcloud.tim.uikit), which is not served: init keeps the
 * app context and app id, login goes to the IM SDK stand-in (TIMManager, which checks the
 * signature), and IMEventListeners, from their adding to their removal, get new messages and the
 * forced-offline call.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {

    private static Context sAppContext;
    private static int sSdkAppId;
    private static final List<IMEventListener> sListeners = new CopyOnWriteArrayList<>();

    static {
        TIMManager.getInstance().addObserver(new TIMManager.Observer() {
            @Override
            public void onNewMessages(List<TIMMessage> msgs) {
                for (IMEventListener l : sListeners) l.onNewMessages(msgs);
            }

            @Override
            public void onForceOffline() {
                for (IMEventListener l : sListeners) l.onForceOffline();
            }
        });
    }

    public static void init(Context context, int sdkAppID) {
        sAppContext = context.getApplicationContext();
        sSdkAppId = sdkAppID;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        });
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        sListeners.remove(listener);
    }
}
