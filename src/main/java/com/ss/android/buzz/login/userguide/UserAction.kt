package com.ss.android.buzz.login.userguide

/**
 * What the not-logged-in user just did; each action has its own sign-in guide.
 */
enum class UserAction {
    LAUNCH,
    FOLLOW,
    DOWNLOAD
}
