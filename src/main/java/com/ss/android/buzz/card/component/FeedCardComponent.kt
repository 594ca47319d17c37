package com.ss.android.buzz.card.component

/**
 * The service type that the feed's card binders are bound under (@ServiceBinding); the pages
 * create and register the binders themselves.
 */
interface FeedCardComponent
