/*
 * Routing dispatcher that holds the Context set by init. route lets the RouterService preprocess
 * the params, offers them to each registered RouteHandler in iteration order, and falls back to
 * the RouterService's tryRoute.
 */
package com.bytedance.i18n.router.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.service.ServiceFactory

internal object RouterManager {
    private var appContext: Context? = null

    /**
     * Reading this before init throws IllegalStateException; every top-level call made without a
     * context depends on it.
     */
    var context: Context
        get() = appContext ?: throw IllegalStateException("context is null.")
        set(value) {
            appContext = value
        }

    fun init(context: Context) {
        // The application context is kept when there is one, so the stored context does not belong
        // to a single Activity.
        this.context = context.applicationContext ?: context
    }

    fun buildIntent(context: Context?, routeParam: RouteParam): Intent {
        return ServiceFactory.getService(RouterService::class.java).buildIntent(context, routeParam)
    }

    fun open(url: String, context: Context, bundleBuilder: (Bundle) -> Unit): Boolean =
        route(context, RouteParam(url, Bundle().apply(bundleBuilder)))

    // Registered handlers get the first chance; the default router service is the fallback.
    fun route(context: Context, routeParam: RouteParam): Boolean {
        ServiceFactory.getService(RouterService::class.java).preProcess(routeParam)
        ServiceFactory.iterator(RouteHandler::class.java).forEach {
            if (it.canHandle(routeParam)) {
                // A handler that claims the route but returns false does not end routing; later
                // handlers and the fallback still run.
                if (it.openPackage(context, routeParam)) {
                    return true
                }
            }
        }

        return ServiceFactory.getService(RouterService::class.java).tryRoute(context, routeParam)
    }
}
