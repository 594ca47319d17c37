package com.ss.android.buzz.eventbus

import com.ss.android.buzz.feed.component.follow.FollowModel

/**
 * The user followed or unfollowed someone: followInfo says whom and the new state.
 */
class BuzzFollowEvent(val followInfo: FollowModel)
