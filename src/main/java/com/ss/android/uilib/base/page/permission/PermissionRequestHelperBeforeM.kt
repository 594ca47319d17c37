package com.ss.android.uilib.base.page.permission

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/**
 * Before M permissions are granted at install time, so a request only reports the current state.
 */
internal class PermissionRequestHelperBeforeM(
    private val context: Context,
    owner: LifecycleOwner
) : PermissionRequestHelper {

    override suspend fun requestPermissions(
        activity: Activity,
        permissions: Array<out String>,
        messageProvider: ((context: Context, permissions: Array<out String>) -> String?)?
    ): BooleanArray = activity.checkPermissionsGranted(permissions)

    override suspend fun requestPermissions(
        fragment: Fragment,
        permissions: Array<out String>,
        messageProvider: ((context: Context, permissions: Array<out String>) -> String?)?
    ): BooleanArray = (fragment.context ?: context).checkPermissionsGranted(permissions)

    override fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // No request is ever sent to the system here, so no result can belong to this helper.
    }
}
