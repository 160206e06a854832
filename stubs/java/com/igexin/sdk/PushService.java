/*
 * Stand-in for the push SDK's core service (com.igexin.sdk.PushService), which is not served.
 * No push server can be reached here: on start the service takes this device's client id (made
 * once, a random 32-hex id like the real ones, and kept in the stand-in's own preferences) and
 * hands it to PushManager, which passes it to the app's listener. No messages are ever pushed.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.UUID;

public class PushService extends Service {
    private static final String PREFS = "push_sdk_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushManager.getInstance().onClientId(getApplicationContext(), clientId(this));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** This device's client id, made on the first start and the same on every later one. */
    static String clientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cid = sp.getString(KEY_CLIENT_ID, null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CLIENT_ID, cid).commit();
        }
        return cid;
    }
}
