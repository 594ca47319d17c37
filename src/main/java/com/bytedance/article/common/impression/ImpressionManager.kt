package com.bytedance.article.common.impression

import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo
import org.json.JSONArray

/**
 * A page's impressions of its items of type [T]: paused while the page is away, resumed when it
 * is back, and handed out, one payload per group, to be reported.
 */
class ImpressionManager<T> : ImpressionHolder<PayloadInfo>(0) {

    override fun buildImpressionGroup(group: ImpressionGroup, impressionItems: JSONArray): PayloadInfo =
        PayloadInfo().apply {
            code = group.source
            message = group.sourceId
            array = impressionItems
        }

    fun pause() = pauseImpressions()

    fun resume() = resumeImpressions()

    fun getImpressions(): List<PayloadInfo> = packImpressions()
}
