package com.ss.android.utils.context

import android.app.Activity
import android.content.Context

/**
 * Whether the context is an activity that is finishing or destroyed; any other context never is.
 */
fun Context.isDestroyedCompat(): Boolean {
    val activity = this as? Activity ?: return false
    return activity.isFinishing || activity.isDestroyed
}
