package com.bytedance.i18n.ugc.feed.impl.uploadcard

import com.bytedance.i18n.ugc.upload.UploadDoneEvent.UploadDoneSendChannel
import com.ss.android.buzz.eventbus.CardListEvent
import kotlinx.coroutines.Deferred

/**
 * Loads a sent post's cards for the feeds of its channel, as the upload card asks once the post is
 * out: the sender's request of the post's cards.
 */
object UploadArticleLoader {
    fun loadArticleAsync(
        groupId: Long,
        itemId: Long,
        filePaths: List<String>?,
        sendChannel: UploadDoneSendChannel
    ): Deferred<CardListEvent?> = UploadCardSender.sendUploadDoneAsync(groupId, itemId, filePaths, sendChannel)
}
