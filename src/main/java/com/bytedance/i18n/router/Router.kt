package com.bytedance.i18n.router

import android.content.Context

/**
 * Opens a link through the app's routes.
 */
object Router {
    fun open(url: String): Boolean = dispatch(url)

    /** Opens the link from the given context (an activity's task, or a new one). */
    fun open(url: String, context: Context?): Boolean = dispatch(url, context)
}
