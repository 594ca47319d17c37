package com.ss.android.uilib.base.page.permission

import android.content.Context

/**
 * A page that checks and requests runtime permissions and reports their state to listeners.
 */
interface PermissionAware {

    /**
     * Told the granted state of the watched permissions, in their order, when it is applied and
     * each time it changes.
     */
    fun interface PermissionState {
        fun onPermissionStateChanged(permissions: Array<out String>, granted: BooleanArray)
    }

    fun checkPermissions(permissions: Array<out String>): BooleanArray

    /**
     * Watches every permission the app declares in its manifest.
     */
    fun applyPermissionState(state: PermissionState)

    fun applyPermissionState(state: PermissionState, permissions: Array<out String>)

    /**
     * The resolver gives the explanation shown before asking again for permissions the user has
     * already refused; null shows none.
     */
    suspend fun requestPermissionsSuspend(
        permissions: Array<out String>,
        rationalResolver: ((context: Context, permissions: Array<out String>) -> String?)?
    ): BooleanArray
}
