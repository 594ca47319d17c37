package com.ss.android.buzz.feed

import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo
import com.ss.android.buzz.impression.ImpressionBase
import org.json.JSONArray

/**
 * A feed page's impressions: one payload per group, its message the group's id, else the page's
 * category.
 */
class FeedImpressionManager(private val categoryName: String?) : ImpressionBase(1) {
    override fun buildImpressionGroup(group: ImpressionGroup, impressionItems: JSONArray): PayloadInfo =
        PayloadInfo().apply {
            code = group.source
            message = group.sourceId?.takeIf { it.isNotEmpty() } ?: categoryName
            array = impressionItems
        }
}
