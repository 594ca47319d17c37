package com.ss.android.application.app.permission

import android.Manifest
import android.app.Activity
import android.os.Build
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.framework.permission.PermissionManager

object PermissionHelper {
    /** Writing files (a picture the page makes); from Android 10 on an app writes its own without asking. */
    const val TYPE_STORAGE = 5

    /**
     * Asks for the permissions of the given types that are not granted yet; the callback hears
     * once all are, or which were denied.
     */
    fun requestPermissions(activity: Activity, callback: PermissionCallback, types: IntArray) {
        val permissions = types.flatMap { type ->
            when {
                type == TYPE_STORAGE && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ->
                    listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                else -> emptyList()
            }
        }
        PermissionManager.getInstance().requestPermissions(activity, permissions.toTypedArray(), callback)
    }
}
