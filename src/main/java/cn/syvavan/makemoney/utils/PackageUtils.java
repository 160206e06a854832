package cn.syvavan.makemoney.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Installed-app checks.
 */
public class PackageUtils {

    /** True when an app with this package name is installed. */
    public static boolean checkAppInstalled(Context context, String packageName) {
        if (StringUtil.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
