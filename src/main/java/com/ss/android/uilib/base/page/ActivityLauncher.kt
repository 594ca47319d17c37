package com.ss.android.uilib.base.page

import android.content.Intent

/**
 * A host that starts pages for its callers.
 */
interface ActivityLauncher {
    fun launchActivity(intent: Intent)
}
