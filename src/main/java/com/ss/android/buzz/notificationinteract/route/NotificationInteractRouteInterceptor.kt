/*
 * Route handler for links whose host2 is notification_detail. It reads msg_type, msg_id, title and
 * anon_cnt from the URI and fills event parameters from the route bundle. It then opens the
 * interact-users page with those four values. The router calls openPackage only after canHandle
 * has matched.
 */
package com.ss.android.buzz.notificationinteract.route

import android.content.Context
import com.bytedance.i18n.business.framework.push.service.event.EventParamBundleHelper
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.impl.RouteHandler
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.router.SmartRouter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.kit.string.StringUtils
import com.ss.android.utils.kit.string.UriParamUtils

/**
 * route interceptor
 */
@ServiceBinding(RouteHandler::class)
class NotificationInteractRouteInterceptor : RouteHandler {
    override fun canHandle(routeParam: RouteParam): Boolean {
        return "notification_detail" == routeParam.host2
    }

    override fun openPackage(context: Context, routeParam: RouteParam): Boolean {
        // The helper is built from the incoming bundle and this class's name, then handed to
        // fillEventParams before the route opens.
        val helper = EventParamHelper(
            routeParam.bundle,
            null,
            NotificationInteractRouteInterceptor::class.java.name
        )
        val uri = routeParam.uri
        val msgType = UriParamUtils.getIntParam(uri, "msg_type")
        val msgId = UriParamUtils.getLongParam(uri, "msg_id")
        val title = StringUtils.getParameterString(uri, "title")
        val anonCnt = UriParamUtils.getIntParam(uri, "anon_cnt")

        EventParamBundleHelper.fillEventParams(routeParam.bundle, helper, null)
        SmartRouter.buildRoute(context, "//buzz/notification_interact_users")
            .withParam("msg_type", msgType)
            .withParam("msg_id", msgId)
            .withParam("title", title)
            .withParam("anon_cnt", anonCnt)
            .open()

        // Returns true whatever values were parsed, so this handler always claims a route that
        // canHandle accepted.
        return true
    }
}
