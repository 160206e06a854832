/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize.ShareAction): builds one share (platform, web
 * link, callback). This build holds no platform SDK, so share() answers as the real service does when
 * the platform's app is missing: onStart, then onError with the reason; nothing is shared. The reason
 * names the missing app when its package is not installed.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        Throwable error;
        if (!installed(platform.getAppPackage())) {
            error = new Throwable("没有安装应用 (" + platform.getAppPackage() + " not installed)");
        } else {
            error = new Throwable("分享服务不可用 (no " + platform + " share service in this build)");
        }
        if (callback != null) {
            callback.onError(platform, error);
        }
    }

    private boolean installed(String appPackage) {
        try {
            activity.getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
