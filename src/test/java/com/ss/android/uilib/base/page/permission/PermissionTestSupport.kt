/*
 * Wraps delegate.requestPermissions in a Deferred so that Java tests can start the request and
 * collect its BooleanArray result later.
 */
package com.ss.android.uilib.base.page.permission

import android.app.Activity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object PermissionTestSupport {
    @JvmStatic
    fun requestAsync(delegate: PermissionRequestDelegate, activity: Activity, permissions: Array<String>): Deferred<BooleanArray> =
        GlobalScope.async(Dispatchers.Main, CoroutineStart.UNDISPATCHED) {
            delegate.requestPermissions(activity, permissions, null)
        }
}
