package com.ss.android.uilib.base.page

import android.content.Intent

/**
 * A host that starts pages for its callers and tells listeners of their results.
 */
interface ActivityLauncher {
    fun launchActivity(intent: Intent)

    fun addActivityResultListener(listener: OnActivityResultListener)

    fun removeActivityResultListener(listener: OnActivityResultListener)

    interface OnActivityResultListener {
        fun onActivityResult(host: ActivityLauncher, requestCode: Int, resultCode: Int, data: Intent?)
    }
}
