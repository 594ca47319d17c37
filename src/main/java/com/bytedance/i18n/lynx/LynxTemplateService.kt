/*
 * Builds the template URL from the package and card, downloads it on the network IO executor and
 * hands the bytes to the callback as a TemplateBundle that also records where they came from.
 */
package com.bytedance.i18n.lynx

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.sdk.bdlynx.template.TemplateCallback
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateBundle
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateSource
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.NetworkExecutors

/**
 * Fetches a card's template from the template server: <host>/lynx/<package>/<card>/template.js.
 * The callback hears the template, or fails with code -1, on a worker thread.
 */
object LynxTemplateService {
    fun templateUrl(packageId: String, cardId: String) =
        "${UrlConstants.I16TB_BASE_URL}/lynx/$packageId/$cardId/template.js"

    fun fetchTemplate(packageId: String, cardId: String, callback: TemplateCallback) {
        NetworkExecutors.getIoExecutor().execute {
            val url = templateUrl(packageId, cardId)
            // Any exception from the request or the read becomes null, so an error and an empty
            // body both reach onFail.
            val bytes = try {
                NetworkClient.getDefault().get(url, mutableMapOf()).`in`().use { it.readBytes() }
            } catch (e: Exception) {
                null
            }
            if (bytes == null || bytes.isEmpty()) {
                callback.onFail(-1)
            } else {
                // For package p and card c, the source keeps the full URL and the path
                // c/template.js under p.
                callback.onSuccess(TemplateBundle(bytes, packageId, cardId, null).apply {
                    attachSource(TemplateSource(url, "", packageId, "$cardId/template.js", false, null, null))
                })
            }
        }
    }
}
