package com.ss.android.buzz.follow.feed

/**
 * An event of the follow feed, as FollowFeedViewModel's eventLiveData hands it on.
 */
open class FollowFeedEvent
