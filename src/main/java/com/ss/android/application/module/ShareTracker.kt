package com.ss.android.application.module

import android.content.Context

/**
 * Hands out the page's ShareChannelManager, which sends the item actions of a share panel.
 */
interface ShareTracker {
    fun create(context: Context): ShareChannelManager
}
