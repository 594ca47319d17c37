/*
 * Registers a route handler for subscribe_page links whose category_type is 0 or missing, and
 * opens the KOL explore center route for them.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.router

import android.content.Context
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.impl.RouteHandler
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.router.Router

@ServiceBinding(value = RouteHandler::class)
class KolExploreCenterRouter : RouteHandler {

    override fun canHandle(routeParam: RouteParam): Boolean {
        val typeString: String? = routeParam.uri.getQueryParameter("category_type")
        // A missing or non-numeric category_type, such as "abc", counts as 0, so such links are
        // handled here.
        val type = typeString?.toIntOrNull() ?: 0
        return ((routeParam.host2 == "subscribe_page") && type == 0)
    }

    override fun openPackage(context: Context, routeParam: RouteParam): Boolean {
        Router.buildRoute(context, "//buzz/kol_explore_center").open()
        return true
    }
}
