package com.ss.android.appservice

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.statistic.ErrorReporter

/**
 * Hands the report to the app's error reporter.
 */
@ServiceBinding(WatermarkLogger::class)
class WatermarkLoggerImpl : WatermarkLogger {
    override fun report(e: Exception) {
        ErrorReporter.logException(e)
    }
}
