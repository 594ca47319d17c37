/*
 * Chooses a permission-request implementation once, by platform version, and passes every call of
 * PermissionRequestHelper to it unchanged. Both implementations get the same context and lifecycle
 * owner. Callers await the suspend request methods, and the host's permission-result callback must
 * be routed into onRequestPermissionsResult so the result reaches the chosen helper.
 */
package com.ss.android.uilib.base.page.permission

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

class PermissionRequestDelegate(
    context: Context,
    owner: LifecycleOwner
) : PermissionRequestHelper {

    /**
     * Fixed for the life of the instance. API 23 (M) and later gets PermissionRequestHelperM, and
     * anything older gets PermissionRequestHelperBeforeM.
     */
    private val delegate =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequestHelperM(context, owner)
        } else {
            PermissionRequestHelperBeforeM(context, owner)
        }

    override suspend fun requestPermissions(
        activity: Activity,
        permissions: Array<out String>,
        messageProvider: ((context: Context, permissions: Array<out String>) -> String?)?
    ): BooleanArray {
        return delegate.requestPermissions(activity, permissions, messageProvider)
    }

    override suspend fun requestPermissions(
        fragment: Fragment,
        permissions: Array<out String>,
        messageProvider: ((context: Context, permissions: Array<out String>) -> String?)?
    ): BooleanArray {
        return delegate.requestPermissions(fragment, permissions, messageProvider)
    }

    override fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        delegate.onRequestPermissionsResult(
            context,
            requestCode,
            permissions,
            grantResults
        )
    }
}
