package com.ss.android.application.app.backpress

/**
 * A page part that may take the back press for itself (close a panel, step back inside the page)
 * before its activity handles it.
 */
interface BackPressHandler {
    fun canHandleBackPress(): Boolean
}
