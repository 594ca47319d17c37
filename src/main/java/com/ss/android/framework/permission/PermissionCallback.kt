package com.ss.android.framework.permission

/**
 * Told once the user has answered a permission request: granted when every permission asked for
 * is granted, else the ones still denied.
 */
interface PermissionCallback {
    fun onGranted()

    fun onDenied(deniedPermissions: List<String>)
}
