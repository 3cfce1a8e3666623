/*
 * Reads this app's PackageInfo. If the lookup throws NameNotFoundException, an empty PackageInfo
 * with default field values is returned in place of an exception.
 */
package com.loper7.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 描述：应用信息
 */
public class AppStateManager {
    public static PackageInfo getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }
}
