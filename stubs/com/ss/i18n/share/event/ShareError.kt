package com.ss.i18n.share.event

/**
 * Stand-in for the i18n share SDK's share errors and their messages.
 */
enum class ShareError(val msg: String) {
    UNSUPPORTED_HANDLE_INTENT("no app can handle the share"),
    APP_NOT_INSTALLED("the platform's app is not installed")
}
