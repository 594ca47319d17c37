package com.bytedance.i18n.router

/**
 * Opens a link through the app's routes.
 */
object Router {
    fun open(url: String): Boolean = dispatch(url)
}
