/*
 * Rewrites request URLs from one host to another, picking the domestic or overseas pair table by
 * the app's locale region. The interceptor keeps no state beyond the two fixed tables.
 * processRequest may first hand the request back unchanged when the app secret is blank. Otherwise
 * it finds the first pair whose source host appears in the URL and rebuilds the request with that
 * host replaced.
 */
package com.ss.android.framework.retrofit.interceptor

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.session.AppCredentials
import com.bytedance.i18n.session.LocaleUtils
import com.bytedance.retrofit2.client.Request
import com.bytedance.ttnet.config.AppConfig
import com.bytedance.ttnet_wrapper.apiclient.interceptor.BaseInterceptor
import com.ss.android.buzz.BuzzSettings
import com.ss.android.framework.AppInit

class HostMappingInterceptor : BaseInterceptor() {

  /**
   * Pairs are searched in list order, so if a URL contains two source hosts, only the earlier pair
   * applies.
   */
  val overseasHosts = listOf(
      UrlConstants.API_HOST to "gateway.summit.example",
      "main.harbor.example" to "gateway.summit.example",
      "events.meadow.example" to "events.river.example",
      "liveevents.meadow.example" to "liveevents.river.example",
      "pipeline.meadow.example" to "pipeline.river.example",
      "persona-west.harbor.example" to "persona-east.harbor.example",
      "main.meadow.example" to "metrics.river.example",
      "metrics.harbor.example" to "metrics.river.example",
      "guard-west.harbor.example" to "guard-west.harbor.example",
      "trials-west.harbor.example" to "trials-east.harbor.example"
  )

  val domesticHosts = listOf(
      "main.river.example" to "metrics.river.example"
  )

  override fun processRequest(rawRequest: Request?): Request? {
    // The secret check runs when the fallback-region setting is off or the config's h() flag is
    // set; otherwise rewriting goes ahead without it.
    if (!BuzzSettings.isFallbackRegionInterceptor() || AppConfig.getInstance(AppInit.sApplication).h()) {
      val appSecret = ServiceFactory.getService(AppCredentials::class.java).getAppSecret()
      if (appSecret.isBlank()) {
        return rawRequest
      }
    }
    if (rawRequest == null) return null
    val url = rawRequest.url ?: return null
    // Pick the host table for the current region and swap the first matching host
    val hosts = if (LocaleUtils.getRegion(AppInit.sApplication).isDomestic()) {
      domesticHosts
    } else {
      overseasHosts
    }
    val entry = hosts.firstOrNull { url.contains(it.first) } ?: return rawRequest
    val newUrl = url.replace(entry.first, entry.second)
    return rawRequest.newBuilder().url(newUrl).build()
  }
}
