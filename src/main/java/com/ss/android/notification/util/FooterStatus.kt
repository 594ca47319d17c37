package com.ss.android.notification.util

/**
 * State of the list's last row: more pages to load (the footer asks for the next page when it
 * is bound), the end of the list, or a failed load with its error code.
 */
enum class FooterStatus(val code: Int, val errorCode: Int?) {
    FOOTER_LOADING(1, null),
    FOOTER_IDLE(2, null),
    NETWORK_ERROR(NotificationErrorHelper.NotificationTypeIds.NO_NETWORK_TYPE, NotificationErrorHelper.networkErrorCode),
    SERVER_ERROR(NotificationErrorHelper.NotificationTypeIds.SERVER_ERROR_TYPE, NotificationErrorHelper.serverErrorCode),
    REQUEST_ERROR(NotificationErrorHelper.NotificationTypeIds.REQUEST_ERROR_TYPE, NotificationErrorHelper.requestErrorCode);

    companion object {
        /**
         * An unknown code is the end of the list.
         */
        fun fromCode(code: Int): FooterStatus = values().firstOrNull { it.code == code } ?: FOOTER_IDLE
    }
}
