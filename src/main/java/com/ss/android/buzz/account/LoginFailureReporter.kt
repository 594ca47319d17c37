/*
 * Sends a login_result event marked failed, carrying the platform, error code and error string,
 * through LoginStatisticsService when that service is available.
 */
package com.ss.android.buzz.account

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.social.account.LoginStatisticsService

object LoginFailureReporter {
    @JvmStatic
    fun reportLoginFailure(platform: String, errorCode: Int, errorStr: String) {
        // With no registered service, the failure is silently dropped.
        val reporter = ServiceFactory.getServiceOrNull(LoginStatisticsService::class.java)
        reporter?.let {
            val params = HashMap<String, Any>().apply {
                put("login_type", platform)
                put("result", "failed")
                put("error_code", errorCode)
                put("error_string", errorStr)
            }

            reporter.reportEvent("login_result", params, null)
        }
    }
}
