package com.ss.android.application.article.ad.event

import com.ss.android.application.article.ad.model.ad.AdData
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.NamedAsyncEvent

/**
 * Reports of what happened to an ad.
 */
object AdEventHelper {
    /**
     * The ad's app or deep link was opened ("open"; by the app itself, or its web page).
     */
    @JvmStatic
    fun onAdOpened(ad: AdData, byApp: Boolean) {
        val event = NamedAsyncEvent("ad_open")
        event.addParams(mapOf("ad_id" to ad.id, "log_extra" to ad.logExtra, "open_by" to if (byApp) "app" else "web"))
        EventDispatcher.sendEvent(event)
    }
}
