package com.ss.android.buzz.avatar

/**
 * The user's avatar changed to avatarUrl.
 */
class AvatarUpdateEvent(val avatarUrl: String?)
