/*
 * Keeps one record per listener holding its permissions and the grants last reported to it.
 * applyPermissionState checks the grants now, replaces any earlier record for the same listener
 * and reports to it at once. Each resume of the owner re-checks every record and reports only
 * those whose grants changed. Destroying the owner empties the list, so no listener is told
 * anything afterwards.
 */
package com.ss.android.uilib.base.page.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Keeps permission listeners told of their permissions' state: once when applied, then each time
 * the page resumes with a state different from the last one reported (the user may have changed
 * it in the system settings meanwhile).
 */
class PermissionStateHelper(
    private val context: Context,
    owner: LifecycleOwner
) {
    /**
     * Holds at most one entry per listener, because applyPermissionState removes the old one by
     * identity before adding.
     */
    private val states = mutableListOf<PermissionRequestState>()

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                refresh()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                states.clear()
            }
        })
    }

    fun applyPermissionState(state: PermissionAware.PermissionState) {
        // Uses every permission the app's package declares in its manifest.
        applyPermissionState(state, declaredPermissions())
    }

    fun applyPermissionState(state: PermissionAware.PermissionState, permissions: Array<out String>) {
        val granted = context.checkPermissionsGranted(permissions)
        // Compared by identity, so applying again for the same listener replaces its permission
        // list rather than adding a second record.
        states.removeAll { it.listener === state }
        states.add(PermissionRequestState(state, permissions, granted))
        state.onPermissionStateChanged(permissions, granted)
    }

    private fun refresh() {
        for (index in states.indices) {
            val current = states[index]
            val granted = context.checkPermissionsGranted(current.permissions)
            // Compared element by element: [true, false] becoming [true, true] is reported, while
            // unchanged grants are not.
            if (!granted.contentEquals(current.lastState)) {
                // Replacing the record at its index keeps the list's size, so the loop over
                // indices stays valid.
                states[index] = PermissionRequestState(current.listener, current.permissions, granted)
                current.listener.onPermissionStateChanged(current.permissions, granted)
            }
        }
    }

    private fun declaredPermissions(): Array<out String> {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        // requestedPermissions is null when the app declares no permissions; the empty array then
        // gives an empty grant array.
        return info.requestedPermissions ?: emptyArray()
    }
}
