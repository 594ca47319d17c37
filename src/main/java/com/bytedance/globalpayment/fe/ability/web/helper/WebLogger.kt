package com.bytedance.globalpayment.fe.ability.web.helper

import com.bytedance.globalpayment.payment.common.lib.f.PaymentServiceManager

/**
 * The payment web view's logger: its loads, and failures to load.
 */
class WebLogger : com.bytedance.globalpayment.fe.ability.web.util.WebLogger() {
    companion object {
        fun reportError(message: String?) {
            PaymentServiceManager.get().ecommerceLogger.logError("loadUrl", message.toString())
        }
    }
}
