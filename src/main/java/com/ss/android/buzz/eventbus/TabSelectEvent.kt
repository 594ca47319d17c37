package com.ss.android.buzz.eventbus

/**
 * Asks the main page to select the bottom tab with this name.
 */
data class TabSelectEvent(val tabName: String)
