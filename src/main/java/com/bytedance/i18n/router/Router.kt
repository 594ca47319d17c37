package com.bytedance.i18n.router

import android.content.Context
import android.os.Bundle

/**
 * Opens a link through the app's routes.
 */
object Router {
    fun open(url: String): Boolean = dispatch(url)

    /** Opens the link from the given context (an activity's task, or a new one). */
    fun open(url: String, context: Context?): Boolean = dispatch(url, context)

    /** Opens the link from the given context with the extras the block puts. */
    fun openUrl(url: String, context: Context?, block: (Bundle.() -> Unit)? = null): Boolean = dispatch(url, context, block)
}

/** Opens this link from the given context, as the star card's rank row does. */
fun String.openUrl(context: Context?): Boolean = Router.openUrl(this, context)
