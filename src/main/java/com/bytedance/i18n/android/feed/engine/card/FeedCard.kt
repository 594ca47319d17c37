package com.bytedance.i18n.android.feed.engine.card

/**
 * A feed list's card, by the package name the video cards use.
 */
typealias FeedCard = com.bytedance.i18n.android.feed.engine.model.FeedCard
