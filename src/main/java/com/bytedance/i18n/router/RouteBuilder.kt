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
}
