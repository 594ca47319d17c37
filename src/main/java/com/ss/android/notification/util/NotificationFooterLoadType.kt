package com.ss.android.notification.util

/**
 * Whether a load-more request is running.
 */
enum class NotificationFooterLoadType {
    STATUS_LOADING,
    STATUS_LOADED
}
