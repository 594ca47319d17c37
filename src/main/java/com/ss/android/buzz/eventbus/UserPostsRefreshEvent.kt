package com.ss.android.buzz.eventbus

/**
 * The posts of userId changed (one was pinned or unpinned); the pages listing them load them again.
 */
class UserPostsRefreshEvent(val userId: Long)
