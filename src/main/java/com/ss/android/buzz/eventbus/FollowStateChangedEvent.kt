package com.ss.android.buzz.eventbus

/**
 * A follow relation of the viewer's ended (a user blocked), so follow lists load again.
 */
class FollowStateChangedEvent
