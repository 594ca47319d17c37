package com.ss.android.notification.util

/**
 * Icon types of aggregated notifications (the official aggregate is 7).
 */
object NotificationTypeUtils {
    private const val SYSTEM_AGGR_TYPE = 6

    fun systemAggrType(): Int = SYSTEM_AGGR_TYPE
}
