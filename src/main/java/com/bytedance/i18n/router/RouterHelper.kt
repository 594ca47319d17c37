package com.bytedance.i18n.router

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.router.impl.RouterManager

/**
 * Java callers' way to build a route's intent.
 */
object RouterHelper {
    /**
     * The extras are merged with the url's query; a null bundle gives a fresh one.
     */
    @JvmStatic
    fun buildIntent(url: String, context: Context?, extras: Bundle?): Intent =
        RouterManager.buildIntent(context, RouteParam(url, extras ?: Bundle()))
}
