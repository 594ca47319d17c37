/*
 * Routes links whose host2 is "rate_alert" to the rate dialog. openPackage passes the link's uri
 * to showRateAlert, which parses the optional "extra" query parameter and hands it to
 * RateAlertDialogManager.showAlert.
 */
package com.ss.android.buzz.uggather.ug.ratealert

import android.content.Context
import android.net.Uri
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.impl.RouteHandler
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.uggather.ug.ratealert.manager.RateAlertDialogManager
import com.ss.android.uilib.base.page.AbsActivity
import org.json.JSONException
import org.json.JSONObject

@ServiceBinding(RouteHandler::class)
class RateAlertRouteHandler : RouteHandler {
    override fun canHandle(routeParam: RouteParam): Boolean {
        return routeParam.host2 == "rate_alert"
    }

    private fun showRateAlert(context: Context?, uri: Uri) {
        // Only an AbsActivity can host the dialog, because showAlert needs its fragment manager
        // and resumed state; any other context shows nothing.
        if (context !is AbsActivity) {
            return
        }
        val extra = uri.getQueryParameter("extra")
        // A missing parameter and text that is not valid JSON both yield null, so a malformed link
        // still opens the dialog, only without extra data.
        val extraObj = extra?.let {
            try {
                JSONObject(it)
            } catch (e: JSONException) {
                null
            }
        }
        RateAlertDialogManager.showAlert(context, extraObj)
    }

    override fun openPackage(context: Context, routeParam: RouteParam): Boolean {
        showRateAlert(context, routeParam.uri)
        // Reports the route as handled even when nothing was shown.
        return true
    }
}
