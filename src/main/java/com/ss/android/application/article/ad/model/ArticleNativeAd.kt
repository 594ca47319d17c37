/*
 * Gson-mapped ad record that implements Ad by exposing its two reason lists and its AdData, and
 * builds AdEvent objects from that data. Both event builders take the ad id and log extra from
 * getAdInfo, and use 0 as the id when no ad data is present. clear fires each click tracking URL
 * on BackgroundExecutor. There, TrackUrlRunnable hands the URL to the MediaOpenGalleryBridge
 * service and reports any exception through ErrorReporter instead of throwing.
 */
package com.ss.android.application.article.ad.model

import android.text.TextUtils
import com.bytedance.common.utility.executor.BackgroundExecutor
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.MediaOpenGalleryBridge
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.annotations.SerializedName
import com.ss.android.application.article.ad.model.ad.Ad
import com.ss.android.application.article.ad.model.ad.AdData
import com.ss.android.application.article.ad.model.ad.AdDislikeReason
import com.ss.android.application.article.ad.model.ad.AdEvent
import com.ss.android.application.article.ad.model.ad.AdEventParams
import com.ss.android.utils.ErrorReporter

data class ArticleNativeAd(
    @SerializedName("ad_style")
    val adStyle: Int = 0,
    @SerializedName("ad_substyle")
    val adSubStyle: Int = 0,
    @SerializedName("dislike_reasons")
    val dislikeReasonList: ArrayList<AdDislikeReason>? = null,
    @SerializedName("report_reasons")
    val reportReasonList: ArrayList<AdDislikeReason>? = null,
    @SerializedName("ad_data")
    val byteDanceAd: AdData? = null,
    @SerializedName("log_pb")
    val logPb: String? = null,
    @SerializedName("impr_id")
    val imprId: String? = null
) : Ad {

    /**
     * Returns the list parsed from dislike_reasons.
     */
    override fun getSentEvents(): ArrayList<AdDislikeReason>? {
        return dislikeReasonList
    }

    /**
     * Returns the list parsed from report_reasons.
     */
    override fun getPendingEvents(): ArrayList<AdDislikeReason>? {
        return reportReasonList
    }

    override fun getAdInfo(): AdData? {
        return byteDanceAd
    }

    /**
     * Sends every click tracking url of the ad.
     */
    override fun clear() {
        // Does nothing when ad_data was absent or its click list is null or empty, and each URL
        // gets its own background task.
        adInfo?.let {
            val urls = it.clickTrackUrlList
            if (!urls.isNullOrEmpty()) {
                for (url in urls) {
                    trackUrl(url, "click")
                }
            }
        }
    }

    private fun trackUrl(url: String?, event: String) {
        // Null or empty URLs stop here, which is what keeps the non-null assertion below from
        // throwing.
        if (TextUtils.isEmpty(url)) {
            return
        }
        BackgroundExecutor.execute(TrackUrlRunnable(url!!))
    }

    override fun createEvent(tag: String?, eventParams: AdEventParams?): AdEvent? {
        // A null params object yields null instead of an event, and an explicit tag takes
        // precedence over the params' own eventTag.
        val event = eventParams ?: return null
        return AdEvent.AdEventBuilder().setAdId(adInfo?.id ?: 0).setLogExtra(adInfo?.logExtra)
            .setTag(tag ?: event.eventTag).setLabel(event.eventName).setRefer(event.eventLabel).apply {
                // Extra JSON and the params map are passed to the builder only when present.
                event.extraJsonObject?.let { setExtraData(it) }
                event.extraParamMap?.let { setParams(it) }
            }.build()
    }

    /**
     * Unlike createEvent, this passes tag, label and params to the builder as given, even when
     * they are null.
     */
    override fun createEventWithParams(tag: String?, label: String?, params: Map<String, Any>?): AdEvent? {
        return AdEvent.AdEventBuilder().setAdId(adInfo?.id ?: 0).setLogExtra(adInfo?.logExtra)
            .setTag(tag).setParams(params).setLabel(label).build()
    }

    fun getLogPbValue(): String? {
        return logPb
    }

    class TrackUrlRunnable(private val url: String) : Runnable {

        override fun run() {
            try {
                ServiceFactory.getService(MediaOpenGalleryBridge::class.java).trackUrl(url)
            } catch (t: Exception) {
                // The exception is wrapped with the URL in its message and reported, so it never
                // propagates out of run.
                ErrorReporter.report(Exception("track url failed $url", t))
            }
        }
    }
}
