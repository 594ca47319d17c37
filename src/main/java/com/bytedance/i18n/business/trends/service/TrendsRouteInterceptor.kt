/*
 * Routes hotwords topic URLs to a Lynx trends page. canHandle matches any URL containing the
 * hotwords path. openPackage opens the Lynx route and returns that result only when Lynx trends
 * are enabled. In every other case it returns false.
 */
package com.bytedance.i18n.business.trends.service

import android.content.Context
import com.bytedance.i18n.business.trends.service.lynx.LynxTrendsGate
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.impl.RouteHandler
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(RouteHandler::class)
class TrendsRouteInterceptor : RouteHandler {
    override fun canHandle(routeParam: RouteParam): Boolean {
        return routeParam.url.contains("//buzz/topic/hotwords")
    }

    override fun openPackage(context: Context, routeParam: RouteParam): Boolean {
        // URLs that carry anchor_id are never sent to Lynx.
        if (!routeParam.url.contains("anchor_id") && LynxTrendsGate.isLynxTrendsEnabled()) {
            return openUrl("//lynx") {
                putString("package_id", "lynx_trends")
                putString("card_id", "trends_list")
                putBoolean("hide_bar", true)
                putString("api_path", "hot_word/trend")
                // The route's own bundle is copied in last, after the fixed keys.
                putAll(routeParam.bundle)
            }
        }
        return false
    }

}
