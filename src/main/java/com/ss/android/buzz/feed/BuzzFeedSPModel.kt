package com.ss.android.buzz.feed

/**
 * The feed settings the server sends, under the name the card models read them by.
 */
typealias BuzzFeedSPModel = FeedSpModel
