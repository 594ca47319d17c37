/*
 * Turns a finished upload into feed cards. sendUploadDoneAsync maps the send channel to an insert
 * category, sends a GET to the UGC insert URL, parses the reply as a Jigsaw stream model and
 * transforms each stream item into cards. Each FeedCard2 it gets is flagged, given the upload's
 * local file paths through reportUploadResult, tagged with categories and cached, and all of them
 * go into one CardListEvent. upload awaits that result and posts the event on the default EventBus
 * only when it is non-null.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard

import com.bytedance.i18n.android.feed.engine.model.FeedCard as FeedCard2
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.StreamResponse
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.CardTransformHelper
import com.bytedance.i18n.business.framework.legacy.service.url.FeedUrls
import com.bytedance.i18n.ugc.feed.impl.uploadcard.event.UploadResultEvent
import com.bytedance.i18n.ugc.feed.service.UploadCardService
import com.bytedance.i18n.ugc.upload.UgcUploadHelper
import com.bytedance.i18n.ugc.upload.UploadDoneEvent.UploadDoneSendChannel
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.UserActionRecorder
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.event.send
import com.ss.android.buzz.eventbus.BuzzFeedCard
import com.ss.android.buzz.eventbus.CardListEvent
import com.ss.android.buzz.eventbus.LocalDataType
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object UploadCardSender {
    /** The sender as the upload card service (Java) names it. */
    @JvmField
    val instance: UploadCardSender = this

    /**
     * A convenience function to transform an enum {@link UploadDoneSendChannel} instance to
     * given String that represent a direct GID to be passed to inserting send stream request
     * e.g.
     * from LATEST UploadDoneSendChannel
     * to "567" String in the server
     */
    fun toInsertCategory(channel: UploadDoneSendChannel?): String = channelNameToCategory(channel?.channelName)

    /**
     * Any other name, null included, maps to POPULAR's channel name, and so does EXTERNAL. The
     * result is therefore one of the fixed numeric strings or POPULAR's name. TOPIC_DETAIL,
     * VOTE_TASK and PK share "392", which sendUploadDoneAsync checks for to add a third category.
     */
    fun channelNameToCategory(channelName: String?): String = when (channelName) {
        UploadDoneSendChannel.EXTERNAL.channelName -> UploadDoneSendChannel.POPULAR.channelName
        UploadDoneSendChannel.NEARBY.channelName -> "518"
        UploadDoneSendChannel.GENERAL.channelName -> "495"
        UploadDoneSendChannel.LATEST.channelName -> "567"
        UploadDoneSendChannel.TOPIC_DETAIL.channelName -> "392"
        UploadDoneSendChannel.VOTE_TASK.channelName -> "392"
        UploadDoneSendChannel.PK.channelName -> "392"
        else -> UploadDoneSendChannel.POPULAR.channelName
    }

    /**
     * Replaces the video's URL list with a copy of the paths and returns "success". When the card
     * has no video, nothing changes and the null-data message is returned.
     */
    private fun attachVideoPaths(card: FeedCard2, filePaths: List<String>): String {
        val video = card.item.video()
        return if (video != null) {
            video.setUrlList(filePaths.toList())
            "success"
        } else {
            "failed for null origin data"
        }
    }

    /**
     * Paths are matched to poll options by position, so option i gets filePaths[i]. The result
     * becomes "success" once options exist. An option without an original image, or any exception,
     * overwrites it, and a later success does not restore it. Example: 3 options and 2 paths, so
     * the third index throws and the result is "failed for exception".
     */
    private fun attachVoteImagePaths(card: FeedCard2, filePaths: List<String>): String {
        val pollData = card.item.pollData
        var extraInfo = "failed for null origin data"
        pollData?.options?.let { options ->
            extraInfo = "success"
            options.forEachIndexed { index, optionInfo ->
                try {
                    val originalImage = optionInfo.originalImage
                    if (originalImage != null) {
                        originalImage.setLocalUri(filePaths[index])
                    } else {
                        extraInfo = "failed for null origin data"
                    }
                } catch (e: Exception) {
                    UgcDependencies.getInstance().getExceptionMonitor().report(e)
                    extraInfo = "failed for exception"
                }
            }
        }
        return extraInfo
    }

    /**
     * Uses the same positional matching and the same result rules as the poll variant, over the
     * item's image list.
     */
    private fun attachImagePaths(card: FeedCard2, filePaths: List<String>): String {
        var extraInfo = "failed for null origin data"
        card.item.imageList?.let { imageList ->
            extraInfo = "success"
            imageList.forEachIndexed { index, imageDescriptor ->
                try {
                    val image = imageDescriptor.image
                    if (image != null) {
                        image.setLocalUri(filePaths[index])
                    } else {
                        extraInfo = "failed for null origin data"
                    }
                } catch (e: Exception) {
                    UgcDependencies.getInstance().getExceptionMonitor().report(e)
                    extraInfo = "failed for exception"
                }
            }
        }
        return extraInfo
    }

    /**
     * Attaching the local paths happens only inside this method. With enableVoiceCode off, the
     * card keeps no local paths and no event is sent. Otherwise exactly one UploadResultEvent is
     * sent, keyed by the group id as text.
     */
    private fun reportUploadResult(card: FeedCard2, groupId: Long, filePaths: List<String>?) {
        if (!BuzzSettings.enableVoiceCode.value) return
        val isFilePathNullOrEmpty = filePaths.isNullOrEmpty()
        if (filePaths == null || isFilePathNullOrEmpty) {
            send(
                UploadResultEvent(
                    groupId.toString(),
                    "unsure",
                    "failed for null or empty filePaths"
                ))
            return
        }

        var extraInfo = "success"
        // Attach the local file paths according to the card's list style
        val cardType = when (card.listStyle) {
            // The card kind comes from listStyle. 34 and 36 take the video branch, 40 the image
            // branch, and 64 and 100 the poll branch. Any other style attaches nothing and is
            // reported as "unsure" with extraInfo still "success".
            34,
            36 -> {
                    extraInfo = attachVideoPaths(card, filePaths)
                    "video"
                }
            40 -> {
                extraInfo = attachImagePaths(card, filePaths)
                "image"
            }
            64,
            100 -> {
                extraInfo = attachVoteImagePaths(card, filePaths)
                "vote"
            }
            else -> "unsure"
        }

        send(
            UploadResultEvent(
                groupId.toString(),
                cardType,
                extraInfo
            ))
    }

    // Send upload done information to backend and build the card list event from the response
    fun sendUploadDoneAsync(groupId: Long, itemId: Long, filePaths: List<String>?, sendChannel: UploadDoneSendChannel): Deferred<CardListEvent?> {
        // Runs in GlobalScope on the ThreadPools dispatcher, so the caller's scope does not cancel
        // it. Any exception from the request, parsing or transforming is reported to the exception
        // monitor, and the deferred then yields null instead of failing.
        return GlobalScope.async(ThreadPools.getDispatcher()) {
            var event: CardListEvent? = null
            try {
                val insertCategory = toInsertCategory(sendChannel)
                val insertReq = UrlBuilder(FeedUrls.UGC_INSERT_URL)
                insertReq.addParam("group_id", groupId)
                insertReq.addParam("item_id", itemId)
                insertReq.addParam("insert_category", insertCategory)

                val response = NetworkClient.getInstance().executeGet(insertReq.build())
                val streamModel = GsonProvider.getGson().fromJson<JigsawStreamModel<JsonObject>>(
                        response,
                        object : TypeToken<JigsawStreamModel<JsonObject>>() {}.type
                )

                // isActive is checked after the network call, so a cancelled job builds no cards
                // and leaves no side effects. A null parse result also yields null.
                if (isActive && streamModel != null) {
                    val cards = ArrayList<BuzzFeedCard>()
                    // If the response has no stream items, the card list stays empty, but the
                    // event is still built and the post time is still recorded.
                    val response2 = streamModel.data as StreamResponse<*>?
                    val streamItems = response2?.streamItems
                    if (streamItems != null) {
                        for (streamItem in streamItems) {
                            val insertItems = CardTransformHelper.transform(streamItem, null, "from FeedUtilsUgcExtension")
                            for (insertItem in insertItems) {
                                // Only FeedCard2 results are kept; any other transformed item is
                                // dropped.
                                if (insertItem is FeedCard2) {
                                    insertItem.delete = true
                                    insertItem.refresh()

                                    // Runs before the just-posted flag is set and before caching,
                                    // so the cached item already holds the local paths when
                                    // reporting is enabled.
                                    reportUploadResult(insertItem, groupId, filePaths)

                                    insertItem.item.video()?.setJustPost(true)

                                    // Example: TOPIC_DETAIL maps to "392", giving ["486", "392",
                                    // "521"]; LATEST gives ["486", "567"].
                                    val categories = if (insertCategory == "392") {
                                        listOf("486", insertCategory, "521")
                                    } else {
                                        listOf("486", insertCategory)
                                    }

                                    cards.add(BuzzFeedCard(insertItem, categories))
                                    ArticleCache.cacheArticle(insertItem.key, insertItem.item, false)
                                }
                            }
                        }
                    }

                    // Set whenever a response was parsed and the job is still active, even if no
                    // cards came out.
                    BuzzSettings.veUgcLastPostTime.set(System.currentTimeMillis())

                    val cardListEvent = CardListEvent(cards, 0, LocalDataType.UGC, sendChannel)
                    // This is a child of the async block, so the deferred completes only after the
                    // recording coroutine finishes.
                    launch(ThreadPools.getDispatcher()) {
                        UserActionRecorder.record(1, "post")
                    }
                    event = cardListEvent
                }
            } catch (e: Exception) {
                UgcDependencies.getInstance().getExceptionMonitor().report(e)
            }

            event
        }
    }

    // Send upload done information, and post the resulting card list event
    suspend fun upload(groupId: Long, itemId: Long, channelName: String?, filePaths: List<String>?) {
        // The channel name is first turned into a send channel. await then suspends until the
        // request finishes. A null result (failure, cancellation or unparseable reply) posts
        // nothing.
        val deferred = sendUploadDoneAsync(groupId, itemId, filePaths, UgcUploadHelper.toSendChannel(channelName))
        deferred.await()?.let { EventBus.getDefault().post(it) }
    }
}

/** An image list's entry as the sender names it: the picture itself. */
private val BzImage.image: BzImage
    get() = this
