/*
 * Keeps the app's store region in step with the server. Responses to login and device registration
 * calls save the x-tt-store-region header through LocaleUtils, and each later request reads that
 * saved value back and sends it. The request and response sides share state only through that
 * LocaleUtils storage.
 */
package com.ss.android.framework.retrofit.interceptor

import com.bytedance.i18n.session.LocaleUtils
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.Request
import com.bytedance.ttnet.config.AppConfig
import com.bytedance.ttnet_wrapper.apiclient.interceptor.BaseInterceptor
import com.ss.android.buzz.BuzzSettings
import com.ss.android.framework.AppInit

class StoreRegionInterceptor : BaseInterceptor() {
  override fun processRequest(rawRequest: Request?): Request? {
    rawRequest ?: return rawRequest
    // The saved store region is sent as the store-region header; a blank value leaves the request
    // unchanged.
    val storeRegion = LocaleUtils.getStoreRegion(AppInit.sApplication)
    if (!storeRegion.isBlank()) {
      val newHeaders = rawRequest.headers.toMutableList()
      // The new header is appended to the existing ones, so any header already named
      // f-ho-store-region stays as well.
      newHeaders.add(Header("f-ho-store-region", storeRegion))
      return rawRequest.newBuilder().headers(newHeaders).build()
    }
    return rawRequest
  }

  override fun processResponse(rawRequest: Request?, response: SsResponse<*>?) {
    if (!BuzzSettings.isFallbackRegionInterceptor()) {
      return
    }
    val ttnetEnabled = AppConfig.getInstance(AppInit.sApplication).h()
    // The region is saved only when the fallback-region setting is on and the config's h() flag is
    // false.
    if (ttnetEnabled) return

    rawRequest ?: return
    val url = rawRequest.url ?: return
    // Only login and device registration responses carry the store region
    if (!url.contains("/passport/") && !url.contains("/device_register/")) return

    val headers = response?.headers() ?: return
    // The first header named exactly x-tt-store-region is used.
    val storeRegion = headers.find { it.name == "x-tt-store-region" }?.value
    if (!storeRegion.isNullOrBlank()) {
      LocaleUtils.saveStoreRegion(AppInit.sApplication, storeRegion)
    }
  }
}
