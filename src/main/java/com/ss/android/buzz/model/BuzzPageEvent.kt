package com.ss.android.buzz.model

/**
 * A request for a page of search results.
 */
open class BuzzPageEvent
