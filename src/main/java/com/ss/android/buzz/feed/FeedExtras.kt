package com.ss.android.buzz.feed

/**
 * A feed page's extra settings (e.g. "max_content_lines", "super_topic_id"), which its component
 * puts into the feed context for the cards to read.
 */
class FeedExtras(val extras: Map<String, Any?>)
