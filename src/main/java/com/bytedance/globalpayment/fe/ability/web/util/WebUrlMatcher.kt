package com.bytedance.globalpayment.fe.ability.web.util

import android.net.Uri
import com.bytedance.globalpayment.payment.common.lib.f.PaymentServiceManager

/**
 * Whether a page may use the payment bridge: it is served by the payment server's host, or by a
 * domain (or a subdomain of one) of the settings' secure list.
 */
object WebUrlMatcher {
    fun matches(url: String?): Boolean {
        val host = Uri.parse(url ?: return false).host ?: return false
        val service = PaymentServiceManager.get()
        val baseHost = service.appSettingsProvider.appConfig?.let { Uri.parse(service.networkClient.baseUrl).host }
        if (host == baseHost) {
            return true
        }
        return service.settingsManager.webViewConfig.secureDomainListForH5.any { host == it || host.endsWith(".$it") }
    }
}
