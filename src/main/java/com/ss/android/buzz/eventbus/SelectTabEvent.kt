package com.ss.android.buzz.eventbus

/**
 * Asks the main page to select the bottom tab with this internal name ("General", "Topic",
 * "Configurable", "Notification", "Me"). Posted sticky, so a main page created later still gets it.
 */
class SelectTabEvent(val tabName: String)
