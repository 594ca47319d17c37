/*
 * Three host calls: a check for one permission, a request for several with a callback, and the
 * forwarding of an activity's permission results with the grant array.
 */
package com.bytedance.ug.sdk.luckycat.api.b;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ug.sdk.luckycat.api.callback.PermissionCallback;

/**
 * The host's runtime permissions.
 */
public interface PermissionManager {
    boolean hasPermission(Context context, String permission);

    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);

    void onPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean autoTriggerCheck);
}
