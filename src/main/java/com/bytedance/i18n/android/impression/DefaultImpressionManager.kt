/*
 * Gives ImpressionBase and ImpressionHandler a do-nothing implementation for a given unique id.
 * Building a payload from any group and item array returns null, and both report methods discard
 * their arguments. Impressions routed here are therefore never turned into payloads or reports.
 */
package com.bytedance.i18n.android.impression

import android.content.Context
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo
import com.ss.android.buzz.impression.ImpressionBase
import com.ss.android.framework.impression.ImpressionHandler
import com.ss.android.framework.statistic.EventParamHelper
import org.json.JSONArray
import org.json.JSONObject

class DefaultImpressionManager(uniqueId: Int) : ImpressionBase(uniqueId), ImpressionHandler {

    override fun buildImpressionGroup(
        group: ImpressionGroup,
        impressionItems: JSONArray
    ): PayloadInfo? = null

    /**
     * Both report methods accept null or empty input and simply return.
     */
    override fun reportImpressionList(
        context: Context?,
        list: MutableList<out PayloadInfo>?,
        helper: EventParamHelper?
    ) {
        // do nothing
    }

    override fun reportImpressionJson(
        context: Context?,
        json: JSONObject,
        helper: EventParamHelper
    ) {
        // do nothing
    }

}
