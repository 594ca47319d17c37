package com.ss.android.buzz.eventbus

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.ugc.upload.UploadDoneEvent.UploadDoneSendChannel

/**
 * New cards (a post just sent) for the feeds of their categories, to go in at position; channel
 * is where the post was sent.
 */
class CardListEvent(
    val cards: List<BuzzFeedCard>,
    val position: Int,
    val dataType: LocalDataType,
    val channel: UploadDoneSendChannel?
)

/**
 * A card of a CardListEvent and the categories whose feeds take it.
 */
class BuzzFeedCard(val cell: FeedCard, val categories: List<String>)

/**
 * Where the cards of a CardListEvent come from.
 */
enum class LocalDataType {
    UGC
}
