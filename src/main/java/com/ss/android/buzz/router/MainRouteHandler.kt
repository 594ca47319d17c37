/*
 * Handles main-screen routes, either host main or host topbuzz with path /buzz/main. A short main
 * URL is rewritten to the full topbuzz main path and its bundle keys are adapted. Every query
 * parameter of the incoming uri and the bundle are then handed to the router. The router's intent
 * is started in a new task with clear-top.
 */
package com.ss.android.buzz.router

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.business.framework.legacy.service.shortcut.ShortcutProvider
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.impl.RouteHandler
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.RouteBuilder
import com.bytedance.router.Router

@ServiceBinding(RouteHandler::class)
class MainRouteHandler : RouteHandler {
    override fun canHandle(routeParam: RouteParam): Boolean {
        return ("main" == routeParam.host2
                || ("topbuzz" == routeParam.host2 && "/buzz/main" == routeParam.path2))
    }

    override fun openPackage(context: Context, routeParam: RouteParam): Boolean {
        var url = routeParam.url
        // Only the short form is rewritten; for example, a URL containing //main?x=1 becomes
        // //topbuzz/buzz/main?x=1.
        if (url.contains("//main")) {
            url = url.replace("//main", "//topbuzz/buzz/main")
            val tagId = routeParam.bundle.getString("channel_id")
            val tabName = routeParam.bundle.getString("do_after_main_resume")
            if (tagId != null) {
                // channel_id is copied, not moved, to category_id.
                routeParam.bundle.putString("category_id", tagId)
            }
            if ("general" == routeParam.bundle.getString("tab")) {
                routeParam.bundle.putString("tab", "General")
            }
            // Writes back the value read above, so the key is present even when it was absent.
            routeParam.bundle.putString("do_after_main_resume", tabName)
        }
        val routeBuilder = Router.buildRoute(context, url)
        // Query parameters come from the original uri, not from the rewritten url string.
        for (key in routeParam.uri.queryParameterNames) {
            routeBuilder.withParam(key, routeParam.uri.getQueryParameter(key))
        }
        launchRoute(context, routeBuilder, routeParam.bundle)
        return true
    }

    private fun launchRoute(context: Context, routeBuilder: RouteBuilder, bundle: Bundle) {
        // The shortcut provider processes the bundle with the channel tag before the bundle is
        // attached to the route.
        ServiceFactory.getService(ShortcutProvider::class.java).provide(context).handleBundle(bundle, "channel")
        // If the builder yields no intent, nothing starts, yet openPackage still returns true.
        routeBuilder.withParam(bundle).intent?.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(this)
        }

    }
}
