package com.ss.android.uilib.base.page.permission

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Requests permissions for an activity or a fragment and resumes with one granted flag per
 * permission, in the order asked.
 */
interface PermissionRequestHelper {

    suspend fun requestPermissions(
        activity: Activity,
        permissions: Array<out String>,
        messageProvider: ((context: Context, permissions: Array<out String>) -> String?)?
    ): BooleanArray

    suspend fun requestPermissions(
        fragment: Fragment,
        permissions: Array<out String>,
        messageProvider: ((context: Context, permissions: Array<out String>) -> String?)?
    ): BooleanArray

    fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )
}
