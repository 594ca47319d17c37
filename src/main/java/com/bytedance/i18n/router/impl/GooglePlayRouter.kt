/*
 * A RouteHandler that claims Google Play links and opens the store page for the URL's package_name
 * parameter. It matches any scheme ending in "gp", or host "gp" under an app scheme: "sslocal", or
 * "snssdk" followed by the ConfigService config value.
 */
package com.bytedance.i18n.router.impl

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.config.ConfigService
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.utils.app.AppIntentFactory
import com.ss.android.utils.kit.string.StringUtils

@ServiceBinding(value = RouteHandler::class)
class GooglePlayRouter : RouteHandler {
    /**
     * The !! makes this throw NullPointerException when no ConfigService is registered.
     */
    private fun getSnssdkScheme(): String = "snssdk${ServiceFactory.getServiceOrNull(ConfigService::class.java)!!.config}"

    private fun isAppScheme(scheme: String?): Boolean {
        if (StringUtils.isEmpty(scheme)) {
            return false
        }
        if ("sslocal" == scheme) {
            return true
        }
        val snssdkScheme = getSnssdkScheme()
        return !StringUtils.isEmpty(snssdkScheme) && snssdkScheme == scheme
    }

    override fun canHandle(routeParam: RouteParam): Boolean {
        val isScheme = isAppScheme(routeParam.scheme2)
        return routeParam.scheme2.endsWith("gp") || (isScheme && routeParam.host2 == "gp")
    }

    override fun openPackage(context: Context, routeParam: RouteParam): Boolean {
        AppIntentFactory.openGooglePlay(context, StringUtils.getParameterString(routeParam.uri, "package_name"))
        // Returning true ends RouterManager.route, so no later handler or fallback runs.
        return true
    }
}
