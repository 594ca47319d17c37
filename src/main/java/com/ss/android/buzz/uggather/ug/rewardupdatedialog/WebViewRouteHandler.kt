/*
 * Router hook that claims routes whose host2 is "pipowebview" and opens their full URL through the
 * global payment service's web page opener.
 */
package com.ss.android.buzz.uggather.ug.rewardupdatedialog

import android.content.Context
import com.bytedance.globalpayment.PaymentProvider
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.impl.RouteHandler
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(value = RouteHandler::class)
class WebViewRouteHandler : RouteHandler {
    override fun canHandle(routeParam: RouteParam): Boolean {
        return routeParam.host2 == "pipowebview"
    }

    override fun openPackage(context: Context, routeParam: RouteParam): Boolean {
        val url = routeParam.url
        // The payment service's result is returned directly as this handler's success value.
        return PaymentProvider.getGlobalPayment()
            .getPaymentService()
            .openWebPageByScheme(
                context,
                url
            )
    }
}
