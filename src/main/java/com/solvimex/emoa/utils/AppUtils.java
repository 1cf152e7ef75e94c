/*
 * Reads the app's own version name from the package manager. It falls back to an empty string, so
 * callers never receive null.
 */
package com.solvimex.emoa.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 当前应用的版本名(manifest的versionName)，读取失败返回""
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest leaves it out, and that case also becomes "".
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(AppUtils.class.getSimpleName(), e.getMessage());
            return "";
        }
    }
}
