/*
 * Turns user actions on an ad into analytics events, all through one shared object. Most reports
 * ask the Ad to build an event for a tag and label, then hand any non-null result to
 * AccountInfoService.setAdEvent. Click and show also dispatch JSON events built from that result
 * through EventDispatcher. The Rd reports skip the Ad's event and only dispatch an RdAd event
 * carrying the ad id and URL. Every report that takes a nullable Ad does nothing when it is null.
 */
package com.ss.android.application.article.ad.tracking

import android.content.Context
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.ad.model.ad.Ad
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher

object AdEventTracker {
    /** The tracker under the name its older callers use. */
    val instance: AdEventTracker
        get() = this

    fun reportDislike(ad: Ad?, tag: String?) {
        if (ad == null) {
            return
        }
        // The dislike event is dispatched before the Ad's own event is built, so it goes out even
        // when that event comes back null.
        EventDispatcher.sendEvent(AdEvents.AdDislikeClickEvent(null))
        val event = ad.createEventWithParams(tag, "click_dislike", null)
        event?.let {
            ServiceFactory.getService(AccountInfoService::class.java).setAdEvent(it)
        }
    }

    fun reportDeeplink(tag: String, ad: Ad, success: Boolean) {
        // The tag "embeded_ad" is reported as "feed_ad"; any other tag passes through unchanged.
        val myTag: String = if ("embeded_ad" == tag) "feed_ad" else tag

        reportEvent(ad, myTag, "open_url_app")
        // Always two events per call: "open_url_app", then "deeplink_success" or
        // "deeplink_failed".
        val event = if (success) "deeplink_success" else "deeplink_failed"
        reportEvent(ad, myTag, event)

    }

    fun reportOpenUrlH5(tag: String, ad: Ad) {
        val myTag: String = if ("embeded_ad" == tag) "feed_ad" else tag
        reportEvent(ad, myTag, "open_url_h5")
    }

    /**
     * Shared path for plain label events. A null Ad, or a null event from createEventWithParams,
     * sends nothing.
     */
    private fun reportEvent(ad: Ad?, tag: String?, event: String?) {
        if (ad == null) {
            return
        }
        val adEvent = ad.createEventWithParams(tag, event, null)
        adEvent?.let {
            ServiceFactory.getService(AccountInfoService::class.java).setAdEvent(it)
        }
    }

    fun reportClick(context: Context?, tag: String, ad: Ad?) {
        if (ad == null) {
            return
        }
        // The only report that passes extra parameters to the Ad, marking the event with has_v3 =
        // "1".
        val extraExtra = ArrayMap<String, Any>()
        extraExtra["has_v3"] = "1"
        val adEvent = ad.createEventWithParams(tag, "click", extraExtra)
        if (adEvent != null) {
            val realTimeEvent = AdEvents.RealtimeClickEvent()
            val deprecatedEvent = AdEvents.AdClickEvent()

            // The realtime and the ad_click payloads get the same id, log_extra and category
            // values. Both are dispatched before setAdEvent.
            realTimeEvent.mValue = adEvent.adId.toString()
            realTimeEvent.mLogExtra = adEvent.extra.optString("log_extra")
            realTimeEvent.mCategory = adEvent.extraData
            deprecatedEvent.idValue = adEvent.adId.toString()
            deprecatedEvent.logExtra = adEvent.extra.optString("log_extra")
            deprecatedEvent.category = adEvent.extraData

            EventDispatcher.sendEventInContext(context, realTimeEvent)
            sendAdClickEvent(context, deprecatedEvent)

            ServiceFactory.getService(AccountInfoService::class.java).setAdEvent(adEvent)
        }
    }

    fun reportClickButton(tag: String, ad: Ad?) {
        reportEvent(ad, tag, "click_button")
    }

    fun reportShow(tag: String, ad: Ad?) {
        if (ad == null) return

        // The Ad is cleared each time, before its show event is built.
        ad.clear()
        val adEvent = ad.createEventWithParams(tag, "show", null)
        if (adEvent != null) {
            val deprecatedEvent = AdEvents.AdShowEvent()

            deprecatedEvent.idValue = adEvent.adId.toString()
            deprecatedEvent.category = adEvent.extraData.toString()
            deprecatedEvent.logExtra = adEvent.logExtra.toString()
            sendAdShowEvent(deprecatedEvent)

            ServiceFactory.getService(AccountInfoService::class.java).setAdEvent(adEvent)
        }
    }

    fun reportRdOpenBrowser(ad: Ad?, url: String?) {
        // An empty or null URL drops the report as well as a null Ad.
        if (ad == null || TextUtils.isEmpty(url)) {
            return
        }
        val event = AdEvents.RdAdOpenBrowserEvent()

        // When adInfo is null, the safe call yields null and toString gives the text "null", so
        // the event still goes out.
        event.adId = ad.adInfo?.id.toString()
        // Every Rd report in this object sends 0 here.
        event.isDSP = 0
        event.url = url
        postJSONEvent(event)
    }

    fun reportRdPageFinish(ad: Ad?, url: String?) {
        if (ad == null || TextUtils.isEmpty(url)) {
            return
        }
        val event = AdEvents.RdAdPageFinishEvent()

        event.adId = ad.adInfo?.id.toString()
        event.isDSP = 0
        event.url = url
        postJSONEvent(event)
    }

    fun reportRdPageReceiveError(ad: Ad?, url: String?) {
        if (ad == null || TextUtils.isEmpty(url)) {
            return
        }
        val event = AdEvents.RdAdPageReceiveErrorEvent()

        event.adId = ad.adInfo?.id.toString()
        event.isDSP = 0
        event.url = url
        postJSONEvent(event)
    }

    /* -------------- inner event post wrapper ------------ */

    private fun sendAdClickEvent(context: Context?, adClickEvent: AdEvents.AdClickEvent) {
        EventDispatcher.sendEventInContext(context, adClickEvent)
    }

    private fun sendAdShowEvent(adShowEvent: AdEvents.AdShowEvent) {
        EventDispatcher.sendEvent(adShowEvent)
    }

    /* ---------------------------- post ------------------------ */
    private fun postJSONEvent(event: AsyncEvent) {
        // Dispatches through the same sendEvent as the other plain events.
        EventDispatcher.sendEvent(event)
    }
}
