/*
 * Takes any URL containing the follow request path and reopens it as the sub-notification page
 * with type=6, so both routes lead to the same screen.
 */
package com.ss.android.buzz.follow.route

import android.content.Context
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.impl.RouteHandler
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(RouteHandler::class)
class FollowRouteHandler : RouteHandler {
    override fun canHandle(routeParam: RouteParam): Boolean =
        routeParam.url.contains("//buzz/follow_request")

    /**
     * The form with a query is replaced first so its parameters follow type=6 after an ampersand.
     * For example, "//buzz/follow_request?a=1" becomes "//buzz/sub_notification?type=6&a=1", and
     * the second replace then finds nothing to change.
     */
    override fun openPackage(context: Context, routeParam: RouteParam): Boolean =
        openUrl(
            routeParam.url
                .replace("//buzz/follow_request?", "//buzz/sub_notification?type=6&")
                .replace("//buzz/follow_request", "//buzz/sub_notification?type=6"),
            context,
            routeParam.bundle
        )
}
