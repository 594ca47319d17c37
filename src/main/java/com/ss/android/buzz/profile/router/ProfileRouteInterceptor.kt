/*
 * Handles profile deep links: canHandle accepts the user_profile host or the
 * topbuzz/user_profile_v2 host-and-path pair. openPackage parses user_id as a Long and opens the
 * internal profile route with the incoming event parameters.
 */
package com.ss.android.buzz.profile.router

import android.content.Context
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.impl.RouteHandler
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.router.SmartRouter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.buzz.util.withEventParams

@ServiceBinding(RouteHandler::class)
class ProfileRouteInterceptor : RouteHandler {

    /**
     * The second test joins host2 and path2 with no separator, so, for example, host2 topbuzz and
     * path2 /user_profile_v2 match.
     */
    override fun canHandle(routeParam: RouteParam): Boolean {
        //user_profile for buzz, topbuzz/user_profile_v2 for topbuzz
        return "user_profile" == routeParam.host2 || "topbuzz/user_profile_v2" == routeParam.host2 + routeParam.path2
    }

    override fun openPackage(context: Context, routeParam: RouteParam): Boolean {
        val uri = routeParam.uri
        val userId = uri.getQueryParameter(USER_ID)
        // A missing user_id becomes 0, and a non-numeric value rejects the link.
        val userInteger = (userId?: "0").toLongOrNull() ?: return false
        val mBundle = routeParam.bundle
        // Wraps the incoming bundle so that its event parameters travel with the forwarded route.
        val eventParamHelper = EventParamHelper(mBundle, null, ProfileRouteInterceptor::class.java.name)
        val routeBuilder = SmartRouter.buildRoute(context, AML_PROFILE)
                .withParam(USER_ID, userInteger)
        routeBuilder.withEventParams(eventParamHelper).open()
        return true
    }

    companion object {
        val USER_ID = "user_id"
        val AML_PROFILE = "//buzz/user_profile_v2"
    }
}
