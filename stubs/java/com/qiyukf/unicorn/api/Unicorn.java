/*
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api.Unicorn): init keeps the app key,
 * options and image loader and makes the service available; setUserInfo keeps (or, with null, clears)
 * the user; openServiceActivity opens ServiceActivity with the title, the source and the kept user.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Unicorn {
    private static Context appContext;
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        Unicorn.appContext = context.getApplicationContext();
        Unicorn.appKey = appKey;
        Unicorn.options = options == null ? new YSFOptions() : options;
        Unicorn.imageLoader = imageLoader;
        return true;
    }

    /** True once init has run. */
    public static boolean isServiceAvailable() {
        return appContext != null;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }


    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        if (!isServiceAvailable()) {
            return;
        }
        Intent intent = new Intent(context, ServiceActivity.class);
        intent.putExtra(ServiceActivity.EXTRA_TITLE, title);
        if (source != null) {
            intent.putExtra(ServiceActivity.EXTRA_SOURCE_TITLE, source.title);
            intent.putExtra(ServiceActivity.EXTRA_SOURCE_URI, source.uri);
        }
        if (userInfo != null) {
            intent.putExtra(ServiceActivity.EXTRA_USER_ID, userInfo.userId);
            intent.putExtra(ServiceActivity.EXTRA_USER_DATA, userInfo.data);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
