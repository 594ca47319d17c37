package com.ss.android.buzz.eventbus

/**
 * What the viewer knows of this user changed (the name they gave them, a removed follower), so
 * pages showing the user draw it again.
 */
class UserChangedEvent(val userId: Long)
