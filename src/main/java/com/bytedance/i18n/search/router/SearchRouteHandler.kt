/*
 * Routes URIs whose host2 is "search" to the search page, passing the search text, a fixed
 * category and every extra from the incoming bundle.
 */
package com.bytedance.i18n.search.router

import android.content.Context
import com.bytedance.i18n.router.impl.RouteHandler
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(RouteHandler::class)
class SearchRouteHandler : RouteHandler {
    override fun canHandle(routeParam: RouteParam): Boolean = "search" == routeParam.host2

    override fun openPackage(context: Context, routeParam: RouteParam): Boolean {
        // Uses display_text unless it is null or empty, then falls back to query. If query is also
        // absent, searchData is null.
        val searchData = routeParam.uri.getQueryParameter("display_text").let {
            if (it.isNullOrEmpty()) {
                routeParam.uri.getQueryParameter("query")
            } else {
                it
            }
        }
        return openUrl("//buzz/search") {
            putString("extra_search_data", searchData)
            putString("category", "0")
            // putAll runs after the two fixed keys, so bundle extras with the same names replace
            // them.
            putAll(routeParam.bundle)
        }
    }
}
