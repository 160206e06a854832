/*
 * Stand-in for the push SDK's PushManager (com.igexin.sdk.PushManager), which is not served.
 * initialize starts the app's push service (a PushService subclass declared in the manifest);
 * once the service has given this device its client id, the listener set with
 * setClientIdListener receives it on the main thread.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class PushManager {

    /** Told the client id once the push service has one. */
    public interface ClientIdListener {
        void onReceiveClientId(Context context, String clientId);
    }

    private static PushManager instance;
    private volatile ClientIdListener listener;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Starts the push service; its client id arrives later through the listener. */
    public void initialize(Context context, Class<? extends PushService> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    public void setClientIdListener(ClientIdListener listener) {
        this.listener = listener;
    }

    /** Called by PushService when it has the id. */
    void onClientId(Context context, String cid) {
        ClientIdListener l = listener;
        if (l == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            l.onReceiveClientId(context, cid);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> l.onReceiveClientId(context, cid));
        }
    }
}
