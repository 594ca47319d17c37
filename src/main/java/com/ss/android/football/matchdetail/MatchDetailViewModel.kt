/*
 * Builds the match detail screen's feed from live room chat pages and keeps the match info current
 * by polling. LiveRoomManager fetches pages and reports them to the ChatLoadListener set in init.
 * onPage maps each ChatMessage to a ListItem by its type, applyResult merges the page into items,
 * and updateItems publishes a copy through itemsLiveData. Match info comes back through
 * MatchUpdateHandler into matchInfoLiveData, and its status code decides whether later polls
 * request the room. startPolling and stop share job and scope, and startPolling builds a fresh
 * pair once the old job is cancelled.
 */
package com.ss.android.football.matchdetail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.settings.framework.locator.ServiceLocator
import com.ss.android.dynamic.chatroom.manager.ChatLoadListener
import com.ss.android.dynamic.chatroom.model.ChatMessage
import com.ss.android.dynamic.chatroom.model.RoomEvent
import com.ss.android.football.a.FootballFlags
import com.ss.android.football.matchdetail.model.Attachment
import com.ss.android.football.matchdetail.model.CommentaryItem
import com.ss.android.football.matchdetail.model.CommentaryItem2
import com.ss.android.football.matchdetail.model.CommentItem
import com.ss.android.football.matchdetail.model.EmptyItem
import com.ss.android.football.matchdetail.model.ImageGalleryItem
import com.ss.android.football.matchdetail.model.ListItem
import com.ss.android.football.matchdetail.model.LoadStatusItem
import com.ss.android.football.matchdetail.model.NoDataItem
import com.ss.android.football.matchdetail.model.QuoteItem
import com.ss.android.football.matchdetail.model.ReplyItem
import com.ss.android.football.matchdetail.model.VideoItem
import com.ss.android.football.matchdetail.liveroom.manager.LiveRoomManager
import com.ss.android.football.matchdetail.liveroom.manager.LiveRoomUpdater
import com.ss.android.football.model.MatchInfo
import com.ss.android.football.model.setting.IFootballSettings
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * matchId and liveId go only to LiveRoomManager and MatchUpdateHandler, and loader is told when
 * MatchUpdateHandler switches to a new live id.
 */
class MatchDetailViewModel constructor(
    matchId: String,
    liveId: String,
    val loader: LiveIdListener?,
) : ViewModel() {
    private val matchInfoLiveData = MutableLiveData<MatchInfo>()
    /**
     * Number of items at the front of items that came from the last type 0 page. The next type 0
     * page drops them before putting its own items on top.
     */
    private var insertedCount = 0
    /**
     * Makes the first loadMatchInfo request the room whatever the match status is.
     */
    private var isFirstLoad = true
    /**
     * Starts true so the first startPolling runs, and blocks a second loop while one is running.
     */
    private var isStopped = true
    private var job = SupervisorJob()
    private var scope: CoroutineScope = CoroutineScope(job + ThreadPools.ioContext())
    /**
     * Replaced by the settings value in startPolling and by the value onTime reports. Each new
     * value applies from the next delay of the loop.
     */
    private var pollIntervalMs: Long = 8000
    /**
     * Working list that is changed in place. Observers only get the copies made by updateItems.
     */
    private val items = arrayListOf<ListItem>()
    private val itemsLiveData = MutableLiveData<ArrayList<ListItem>>()
    private val roomManager = LiveRoomManager(matchId, liveId)

    init {
        roomManager.setChatLoadListener(object : ChatLoadListener {
            override fun onPage(
                type: Int,
                result: List<ChatMessage>,
                total: Int?
            ) {
                val messages = mutableListOf<ListItem>()
                // map is used only to walk the list. return@map skips the current message, and
                // message types not handled below add nothing.
                result.map {
                    // A missing message or room id becomes an empty string rather than dropping
                    // the message.
                    val id = it.messageId ?: ""
                    val roomId = it.roomId ?: ""
                    when (it.type) {
                        // Quote messages need a non-empty contentInfo title.
                        3 -> {
                            val content = it.contentInfo?.title
                            if (!content.isNullOrEmpty()) {
                                messages.add(QuoteItem(it))
                            }
                        }
                        // The attachment is parsed with Gson into Attachment while the item is
                        // built, so a parse failure happens here inside onPage.
                        5 -> {
                            val attachmentInfo = it.attachment
                            if (attachmentInfo != null) {
                                messages.add(
                                    CommentaryItem(
                                        id = id,
                                        liveId = roomId,
                                        messageInfo = it.user,
                                        attachment = GsonProvider.getDefaultGson().fromJson(attachmentInfo, Attachment::class.java)
                                    )
                                )
                            }
                        }
                        // Image posts need an image list, and the same list serves as both full
                        // images and thumbnails.
                        2 -> {
                            val imageUrls = it.images ?: return@map
                            messages.add(
                                CommentaryItem2(
                                    id = id,
                                    liveId = roomId,
                                    cardMeta = it.user,
                                    content = it.content ?: "",
                                    imageList = imageUrls,
                                    thumbList = imageUrls,
                                    downloadList = it.originImages
                                )
                            )
                        }
                        4 -> {
                            val video = it.video ?: return@map
                            messages.add(
                                VideoItem(
                                    logExtra = id,
                                    liveId = roomId,
                                    author = it.user,
                                    content = it.content ?: "",
                                    video = video
                                )
                            )
                        }
                        // Replies are skipped when content is null, because the elvis returns
                        // before add runs.
                        1 -> {
                            messages.add(
                                ReplyItem(
                                    logExtra = id,
                                    liveId = roomId,
                                    author = it.user,
                                    content = it.content ?: return@map
                                )
                            )
                        }
                        // Link cards need a link, and missing content becomes an empty string.
                        7 -> {
                            val link = it.link ?: return@map
                            messages.add(
                                CommentItem(
                                    id = id,
                                    liveId = roomId,
                                    cardMeta = it.user,
                                    content = it.content ?: "",
                                    link = link
                                )
                            )
                        }
                    }
                }
                applyResult(messages, type, total)
            }

            override fun onTalks(talks: List<RoomEvent>?) {
            }

            override fun onTime(time: Long) {
                pollIntervalMs = time
            }

            override fun onDone() {
            }

            // Transient items are removed first so the feed holds a single EmptyItem, not one per
            // call.
            override fun onEmpty() {
                removeTransientItems()
                items.add(EmptyItem())
                updateItems()
            }

            // LoadStatusItem(3) is the error footer, set apart from 1 and 2 in getStatusType.
            override fun onError() {
                removeTransientItems()
                items.add(LoadStatusItem(3))
                updateItems()
            }

        })
        // Match info that the manager loads goes to MatchUpdateHandler, which fills
        // matchInfoLiveData.
        roomManager.setUpdater(MatchUpdateHandler(roomManager, this, liveId))
    }

    private fun getStatusType(): Int {
        // 1 (loading) marks that more pages can load, and 2 (complete) marks the end.
        return if (roomManager.hasMore()) {
            1
        } else {
            2
        }
    }

    /**
     * Cancelling the job ends the polling loop at its next delay and cancels loads still running
     * in scope. The scope is not rebuilt here, so startLoadMatchInfo and startLiveRoomRequest
     * launch nothing until startPolling makes a new job.
     */
    fun stop() {
        job.cancel()
        isStopped = true
    }

    override fun onCleared() {
        super.onCleared()
        stop()
        roomManager.release()
    }

    fun getItems(): MutableLiveData<ArrayList<ListItem>> {
        return itemsLiveData
    }

    fun getMatchInfo(): MutableLiveData<MatchInfo> = matchInfoLiveData

    fun startLoadMatchInfo() {
        scope.launch {
            loadMatchInfo()
        }
    }

    /**
     * Passes 1 to requestLiveRoom, unlike the calls in loadMatchInfo, which pass no argument.
     */
    fun startLiveRoomRequest() {
        scope.launch {
            roomManager.requestLiveRoom(1)
        }
    }

    private fun removeTransientItems() {
        items.removeAll { it is LoadStatusItem || it is EmptyItem }
    }

    /**
     * When items is empty, a NoDataItem is shown instead. Status 0 picks R.string.agg, and any
     * other status, or no match info yet, picks R.string.agi.
     */
    private fun updateItems() {
        val result = ArrayList<ListItem>()
        if (items.isNotEmpty()) {
            result.addAll(items)
        } else {
            when (matchInfoLiveData.value?.score?.status?.statusCode) {
                0 -> result.add(
                    NoDataItem(R.string.agg)
                )
                else -> result.add(
                    NoDataItem(R.string.agi)
                )
            }
        }
        itemsLiveData.value = result
    }

    /**
     * The interval comes from the football settings and falls back to 8000 ms when the setting is
     * null.
     */
    fun startPolling() {
        if (!isStopped) {
            return
        }
        isStopped = false
        pollIntervalMs = ServiceLocator.get(IFootballSettings::class)
            .getFootballConfig()
            .footballDetailUpdateInterval
            ?: 8000
        if (job.isCancelled) {
            job = SupervisorJob()
            scope = CoroutineScope(job + ThreadPools.ioContext())
        }
        scope.launch {
            // The loop has no exit of its own and ends only when stop or onCleared cancels the
            // job.
            while (true) {
                loadMatchInfo()
                delay(pollIntervalMs)
            }
        }
    }

    /**
     * Example: once match info reports status 7, polls request the room only while FootballFlags
     * is enabled. With a null status the room is always requested.
     */
    suspend fun loadMatchInfo() {
        if (isFirstLoad) {
            isFirstLoad = false
            roomManager.requestLiveRoom()
        } else {
            val status = matchInfoLiveData.value?.score?.status?.statusCode
            if (status == null) {
                roomManager.requestLiveRoom()
            } else {
                // Status 7 only requests the room while the flag is on
                if (status != 7 || FootballFlags.INSTANCE.isEnabled()) {
                    roomManager.requestLiveRoom()
                }
            }
        }
    }

    /**
     * Starts at index 1, so the first image gets no gallery item. For 4 images it builds items for
     * indices 1 to 3.
     */
    private fun buildImageItems(item: CommentaryItem2): List<ImageGalleryItem> {
        val result = mutableListOf<ImageGalleryItem>()
        for (i in 1 until item.images.size) {
            val bzImage = item.thumbList.getOrNull(i)
            result.add(
                ImageGalleryItem(
                    item.imageList,
                    item.images[i],
                    (bzImage?.height ?: 0) > (bzImage?.width ?: 0),
                    i,
                    item.id,
                    item.liveId,
                    item.cardMeta,
                    item.downloadList
                )
            )
        }
        return result
    }

    fun insertItemsAfter(list: ArrayList<ImageGalleryItem>, item: ListItem) {
        // If item is not in the list, indexOf returns -1, so the images go in at index 0.
        items.addAll(items.indexOf(item) + 1, list)
        updateItems()
    }

    // Type 2 appends the page; type 0 puts the newest page on top and keeps expanded galleries open
    private fun applyResult(result: List<ListItem>, type: Int, total: Int?) {
        // An empty top page leaves the current items in place, footer included, and only
        // republishes them.
        if (type == 0 && result.isEmpty()) {
            updateItems()
            return
        }
        removeTransientItems()
        // Type 2 pages are appended below the current items. Types other than 0 and 2 only refresh
        // the footer.
        if (type == 2) {
            items.addAll(result)
        } else if (type == 0) {
            val newList = mutableListOf<ListItem>()
            newList.addAll(result)
            // Example: the last page had total 10, and one of its image cards with 4 images was
            // expanded, adding 3 gallery items. If that card comes again, inserted becomes 13, and
            // those 13 leading items are dropped.
            var inserted = insertedCount
            if (inserted != 0) {
                result.forEach { current ->
                    if (current is CommentaryItem2) {
                        items.filterIsInstance<CommentaryItem2>().firstOrNull {
                            it.id == current.id
                        }?.let { existing ->
                            if (existing.isExpanded) {
                                // The new copy of an expanded card stays expanded, and its gallery
                                // items are rebuilt right after it in newList.
                                current.isExpanded = true
                                inserted += existing.images.size - 1
                                newList.addAll(newList.indexOf(current) + 1, buildImageItems(current))
                            }
                        }

                    }
                }
                items.drop(inserted).let {
                    items.clear()
                    items.addAll(it)
                }
            }
            // A null total means the next type 0 page drops nothing from the front.
            insertedCount = total ?: 0
            items.addAll(0, newList)
        }
        // Each merged page ends with one footer showing whether more pages can load.
        items.add(LoadStatusItem(getStatusType()))
        updateItems()
    }

    interface LiveIdListener {
        suspend fun onLiveIdChanged(liveId: String)
    }

    /**
     * Inner class, but it reaches the ViewModel through the viewModel it is given.
     */
    private inner class MatchUpdateHandler constructor(
        private val manager: LiveRoomManager,
        private val viewModel: MatchDetailViewModel,
        private val liveId: String,
    ) : LiveRoomUpdater {
        /**
         * Adapts the suspend applyModel to the interface's explicit Continuation. It returns
         * either the result or the suspended marker from startCoroutineUninterceptedOrReturn.
         */
        override fun updateModel(model: MatchInfo, continuation: Continuation<in Unit>): Any? =
            (suspend { applyModel(model) }).startCoroutineUninterceptedOrReturn(continuation)

        /**
         * When the ViewModel was made without a live id and the model carries one, the manager
         * switches to it and the loader is told before the room is requested again. The model is
         * published last. With a live id from the start, the model is only published.
         */
        private suspend fun applyModel(mode: MatchInfo) {
            if (TextUtils.isEmpty(liveId)) {
                if (mode.liveId == null) {
                    viewModel.matchInfoLiveData.value = mode
                } else {
                    manager.updateLiveId(mode.liveId.toString())
                    viewModel.loader?.onLiveIdChanged(mode.liveId.toString())
                    manager.requestLiveRoom()
                    viewModel.matchInfoLiveData.value = mode
                }
            } else {
                viewModel.matchInfoLiveData.value = mode
            }
        }
    }
}
