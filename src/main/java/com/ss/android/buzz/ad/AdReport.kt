package com.ss.android.buzz.ad

import android.os.Bundle
import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.ad.model.ad.AdEvent
import org.json.JSONObject

/**
 * Sends an ad report to the event log: the ad (extras "ad_id", "log_extra" of the report page),
 * the reason id and, for reason 14, the user's own words.
 */
internal fun sendAdReport(extras: Bundle?, reasonId: Int, text: String?) {
    val data = JSONObject().put("reason_id", reasonId)
    if (!text.isNullOrEmpty()) {
        data.put("other_reasons", text)
    }
    val event = AdEvent.AdEventBuilder().setAdId(extras?.getLong("ad_id") ?: 0L)
        .setLogExtra(extras?.getString("log_extra")).setTag("detail_ad").setLabel("report")
        .setExtraData(data).build()
    ServiceFactory.getService(AccountInfoService::class.java).setAdEvent(event)
}
