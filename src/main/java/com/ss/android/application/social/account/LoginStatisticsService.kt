package com.ss.android.application.social.account

import com.ss.android.framework.statistic.EventParamHelper

/**
 * Sends the account's sign-in events (login results, platform authorizations).
 */
interface LoginStatisticsService {
    fun reportEvent(eventName: String, params: Map<String, Any?>, eventParamHelper: EventParamHelper?)
}
