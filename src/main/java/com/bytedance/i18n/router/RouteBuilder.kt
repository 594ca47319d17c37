package com.bytedance.i18n.router

import android.content.Context
import android.os.Bundle

/**
 * A route to open: its url, the context to open it from (null: the app's), and what fills its
 * extras.
 */
class RouteBuilder {
    var url: String? = null
    var context: Context? = null
    var bundleBuilder: ((Bundle) -> Unit)? = null

    /** The url under the name the route DSL (openRoute) sets it by. */
    var path: String?
        get() = url
        set(value) {
            url = value
        }

    /** What fills the extras, under the route DSL's name. */
    var params: (Bundle.() -> Unit)?
        get() = bundleBuilder
        set(value) {
            bundleBuilder = value
        }
}

/**
 * Opens the route that [block] describes; false when it names no url or nothing opens it.
 */
fun openRoute(block: RouteBuilder.() -> Unit): Boolean {
    val builder = RouteBuilder().apply(block)
    val url = builder.url
    if (url.isNullOrEmpty()) {
        return false
    }
    return dispatch(url, builder.context, builder.bundleBuilder)
}
