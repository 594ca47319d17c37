package com.ss.android.notification

/**
 * How the notification tab is drawn; style 1 is the alternate title and icons.
 */
interface NotificationTabConfig {
    val style: Int?
}
