package com.ss.android.framework.permission;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.ss.android.application.app.core.BaseApplication;

/**
 * The system page where the user lets the app run unrestricted (its battery white list).
 */
public class PermissionHelper {
    /**
     * The package of the page that opens the white-list settings; null when no page does.
     */
    public static String getTargetPackage() {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        ResolveInfo info = BaseApplication.getInstance().getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }
}
