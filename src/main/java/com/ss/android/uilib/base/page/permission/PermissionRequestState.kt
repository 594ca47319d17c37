/*
 * A plain holder with no behaviour: a PermissionState listener, a permission array and a
 * BooleanArray lastState.
 */
package com.ss.android.uilib.base.page.permission

internal class PermissionRequestState(
    val listener: PermissionAware.PermissionState,
    val permissions: Array<out String>,
    val lastState: BooleanArray
)
