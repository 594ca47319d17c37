package com.ss.android.notification.util

/**
 * What a notification page shows: its items, or the empty / no-network / error state in their place.
 */
enum class NotificationDataStatus {
    HAS_DATA,
    NO_DATA,
    NO_NETWORK,
    NOT_FOUND,
    SEVER_ERROR
}
