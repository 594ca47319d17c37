package com.bytedance.i18n.business.service.feed.lifecycle

/** The item event under the name some components give it. */
typealias FeedEvent = FeedItemEvent
