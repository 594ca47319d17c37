package com.ss.android.topbuzz.feed.base.page

/**
 * A fragment that handles the back key first: true when it used it.
 */
interface BackPressHandler {
    fun handleBackPressed(): Boolean
}
