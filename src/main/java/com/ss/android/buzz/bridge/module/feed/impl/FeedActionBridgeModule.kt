package com.ss.android.buzz.bridge.module.feed.impl

/** The feed's action module for a page: the repost module ("feed.repost"). */
typealias FeedActionBridgeModule = RepostBridgeModule
