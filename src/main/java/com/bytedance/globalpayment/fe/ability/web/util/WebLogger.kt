/*
 * Each method forwards one page event to the payment service's e-commerce logger, tagged with the
 * WebView callback name; a null url is logged as the text "null".
 */
package com.bytedance.globalpayment.fe.ability.web.util

import com.bytedance.globalpayment.payment.common.lib.f.PaymentServiceManager

/**
 * Logs a payment page's loads to the SDK's e-commerce log.
 */
open class WebLogger {
    fun logPageStarted(url: String?) {
        PaymentServiceManager.get().ecommerceLogger.logInfo("onPageStarted", url.toString())
    }

    fun logPageFinished(url: String?) {
        PaymentServiceManager.get().ecommerceLogger.logInfo("onPageFinished", url.toString())
    }

    fun logError(url: String?) {
        PaymentServiceManager.get().ecommerceLogger.logError("onReceivedError", url.toString())
    }
}
