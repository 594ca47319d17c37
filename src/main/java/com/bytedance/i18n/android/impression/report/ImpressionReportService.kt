/*
 * Defines the service that hands out an impression reporter, with a default binding. The default
 * reporter forwards each list it is given to the framework helper of the service provider.
 */
package com.bytedance.i18n.android.impression.report

import android.content.Context
import com.bytedance.i18n.android.service.provider.ServiceProvider
import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Hands out the reporter a page sends its packed impressions through.
 */
interface ImpressionReportService {
    fun getReporter(): Reporter

    interface Reporter {
        fun report(context: Context, impressions: List<PayloadInfo>, helper: EventParamHelper)
    }
}

/**
 * Reports through the framework helper that the feeds report their impressions through.
 */
@ServiceBinding(ImpressionReportService::class)
class DefaultImpressionReportService : ImpressionReportService {
    /**
     * Each call returns a new reporter that holds no state of its own. The service provider is
     * looked up again at every report.
     */
    override fun getReporter(): ImpressionReportService.Reporter = object : ImpressionReportService.Reporter {
        override fun report(context: Context, impressions: List<PayloadInfo>, helper: EventParamHelper) {
            // Passes the application context of the given context, not the given context itself.
            ServiceFactory.getService(ServiceProvider::class.java).frameworkHelper
                .reportImpressionList(context.applicationContext, impressions, helper)
        }
    }
}
