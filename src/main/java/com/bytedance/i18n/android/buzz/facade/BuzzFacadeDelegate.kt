package com.bytedance.i18n.android.buzz.facade

import android.content.Context
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo
import com.ss.android.framework.statistic.EventParamHelper

/**
 * What a page's impression tracking gets from the app: a fresh impression manager, and the sender
 * that reports what it packed.
 */
interface BuzzFacadeDelegate {
    fun createImpressionManager(): ImpressionManager<PayloadInfo>

    fun getImpressionSender(): ImpressionSender

    interface ImpressionSender {
        fun sendImpressions(context: Context, impressions: List<PayloadInfo>, eventHelper: EventParamHelper)
    }
}
