/*
 * Bound as the BuzzFacadeDelegate service. Each call creates a new impression manager and a new
 * sender. The sender forwards every batch of impressions to the reporter of the
 * ImpressionReportService that loadFirst returns.
 */
package com.bytedance.i18n.android.buzz.facade

import android.content.Context
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.i18n.android.impression.report.ImpressionReportService
import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.loadFirst
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Impressions are reported through the bound ImpressionReportService, as the detail pages do.
 */
@ServiceBinding(value = BuzzFacadeDelegate::class)
class BuzzFacadeDelegateImpl : BuzzFacadeDelegate {
    /**
     * A new, empty manager on each call, so separate callers never share recorded impressions.
     */
    override fun createImpressionManager(): ImpressionManager<PayloadInfo> = ImpressionManager()

    /**
     * Each call returns a new anonymous sender, and the sender keeps no state between sends.
     */
    override fun getImpressionSender(): BuzzFacadeDelegate.ImpressionSender = object : BuzzFacadeDelegate.ImpressionSender {
        override fun sendImpressions(context: Context, impressions: List<PayloadInfo>, eventHelper: EventParamHelper) {
            // The service is looked up through loadFirst on every send rather than held by the
            // sender.
            ImpressionReportService::class.java.loadFirst().getReporter().report(context, impressions, eventHelper)
        }
    }
}
