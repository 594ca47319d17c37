package com.ss.android.buzz.share.settings

/**
 * Base of every model the share flow can share (articles, topics, profiles); share handlers and
 * interceptors are typed by it.
 */
open class BuzzShareModel
