package com.ss.android.buzz.feed.framework.base

/**
 * A feed's loading state, as its repository publishes it.
 */
class LoadState
