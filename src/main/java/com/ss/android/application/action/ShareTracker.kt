package com.ss.android.application.action

import android.content.Context

/**
 * Hands out the action sender of the comment pages.
 */
interface ShareTracker {
    fun create(context: Context): ActionRepository
}
