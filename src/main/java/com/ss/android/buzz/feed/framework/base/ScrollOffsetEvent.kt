package com.ss.android.buzz.feed.framework.base

/**
 * A feed's status event, as its repository publishes it.
 */
class ScrollOffsetEvent
