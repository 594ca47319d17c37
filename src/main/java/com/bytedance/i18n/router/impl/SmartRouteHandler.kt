/*
 * The registered RouterService, built on the Router library. Preprocessing is delegated to
 * ParamExtractInterceptor. Routing and intent building both go through createSmartRouter, which
 * passes the URL, then every query parameter, then the bundle.
 */
package com.bytedance.i18n.router.impl

import android.content.Context
import android.content.Intent
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.router.RouteBuilder
import com.bytedance.router.Router

@ServiceBinding(value = RouterService::class)
class SmartRouteHandler : RouterService {
    override fun preProcess(routeParam: RouteParam) {
        ParamExtractInterceptor.extractParams(routeParam)
    }

    override fun tryRoute(context: Context?, routeParam: RouteParam): Boolean {
        return try {
            createSmartRouter(context, routeParam)
                    .open()
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun buildIntent(context: Context?, routeParam: RouteParam): Intent {
        // A null intent from the builder becomes an empty Intent, so callers never get null.
        return createSmartRouter(context, routeParam)
                .buildIntent() ?: Intent()
    }

    private fun createSmartRouter(context: Context?, routeParam: RouteParam): RouteBuilder {
        // With a null context this uses GlobalState.context, not RouterManager.context.
        val router = Router.build(context ?: GlobalState.context, routeParam.uri.toString())
        routeParam.uri.queryParameterNames.forEach {
            router.withParam(it, routeParam.uri.getQueryParameter(it))
        }
        router.withParams(routeParam.bundle)
        return router
    }
}
