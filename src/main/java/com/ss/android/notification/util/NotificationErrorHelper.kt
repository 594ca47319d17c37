package com.ss.android.notification.util

/**
 * Error codes shown by the list footer, and the footer type ids the presenter adds for a failed
 * load ([FooterStatus.fromCode] turns a type id into its footer status).
 */
object NotificationErrorHelper {
    const val networkErrorCode = 1
    const val serverErrorCode = 2
    const val requestErrorCode = 3

    object NotificationTypeIds {
        const val NO_NETWORK_TYPE = 101
        const val SERVER_ERROR_TYPE = 102
        const val REQUEST_ERROR_TYPE = 103

        fun noNetworkType(): Int = NO_NETWORK_TYPE

        fun serverErrorType(): Int = SERVER_ERROR_TYPE
    }
}
