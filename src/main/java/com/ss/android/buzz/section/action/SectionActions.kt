package com.ss.android.buzz.section.action

/**
 * The card actions under the package the image card imports them from.
 */
typealias BuzzCommentAction = com.ss.android.buzz.section.placeholder.BuzzCommentAction

typealias OpenUrlEvent = com.ss.android.buzz.section.placeholder.OpenUrlEvent
