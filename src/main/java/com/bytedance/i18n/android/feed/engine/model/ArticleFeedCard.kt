package com.bytedance.i18n.android.feed.engine.model

/** A feed card showing an article, under the name the latest search tab looks for it by. */
typealias ArticleFeedCard = FeedCard
