package com.ss.android.buzz.event

/**
 * Posted on the EventBus after the signed-in user's own profile was saved: its avatar and name now.
 */
class UserInfoChangedEvent(val avatarUrl: String?, val userName: String?)
