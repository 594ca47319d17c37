/*
 * Backs a chat room screen: it keeps the room's chat items, polls for room info and new messages,
 * turns server messages into list items, and sends the user's own messages. Loaded pages and
 * pushed events arrive through the ChatMessageLoader listener set up at construction. They are
 * parsed into list items, stored in the synchronized lists and announced through LiveData.
 * startPolling runs a loop of refresh calls on a scope that cancelJobs tears down and a later
 * startPolling rebuilds. sendMessage shows a message locally, while trackSentMessage does the
 * network send and reporting, so a caller uses both. Positive fetch durations are averaged and
 * reported when the view model is cleared.
 */
package com.ss.android.dynamic.chatroom

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.event.BuzzEventSender
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.comment.CommentRequest
import com.ss.android.comment.SelectedPicture
import com.ss.android.comment.TextFormatService
import com.ss.android.dynamic.chatroom.manager.ChatLoadListener
import com.ss.android.dynamic.chatroom.manager.ChatMessageLoader
import com.ss.android.dynamic.chatroom.model.AnnouncementItem
import com.ss.android.dynamic.chatroom.model.AttachmentItem
import com.ss.android.dynamic.chatroom.model.CardMeta
import com.ss.android.dynamic.chatroom.model.ChatEvent
import com.ss.android.dynamic.chatroom.model.ChatImageItem
import com.ss.android.dynamic.chatroom.model.ChatItem
import com.ss.android.dynamic.chatroom.model.ChatLinkItem
import com.ss.android.dynamic.chatroom.model.ChatListItem
import com.ss.android.dynamic.chatroom.model.ChatMessage
import com.ss.android.dynamic.chatroom.model.ChatRoomMessage
import com.ss.android.dynamic.chatroom.model.ChatRoomResponse
import com.ss.android.dynamic.chatroom.model.ChatSeeMoreItem
import com.ss.android.dynamic.chatroom.model.RoomEvent
import com.ss.android.football.event.ChatDurationEvent
import com.ss.android.football.model.setting.ChatSettings
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * conversationId can be replaced later through setConversationId; entrance is passed to every room
 * info fetch and to the send request.
 */
class ChatViewModel(private var conversationId: String?, private val entrance: String) : ViewModel() {
    val chatEvent = MutableLiveData<ChatEvent>()
    val talkListLiveData = MutableLiveData<List<ChatListItem>>()
    /**
     * Holds every parsed item from loaded pages and local sends, in display order, oldest first.
     */
    val talks = ArrayList<ChatListItem>()
    /**
     * Gets only page messages whose author level is 1 or 2, in the same front or back order as
     * talks; local sends never land here.
     */
    val pendingTalks = ArrayList<ChatListItem>()
    val chatStatusLiveData = MutableLiveData<Int>()
    val resultLiveData = MutableLiveData<ChatRoomMessage>()
    var messageLiveData = MutableLiveData<CommentRequest>()
    /**
     * Chooses the first page loadInitialTalks requests, and is passed to the loader's boundary
     * check in getLoadType.
     */
    private var loggedIn: Boolean = false

    val isLoggedIn: Boolean
        get() = loggedIn

    fun setLoggedIn(loggedIn: Boolean) {
        this.loggedIn = loggedIn
    }

    fun setChatType(chatType: Int) {
        this.chatType = chatType
    }

    fun getChatType(): Int {
        return chatType
    }

    fun getConversationId(): String? {
        return conversationId
    }

    fun getEntrance(): String {
        return entrance
    }

    /**
     * Overwritten by the loader's onTime callback and reset from settings in startPolling; the
     * loop reads it on each pass, so a change applies from the next delay.
     */
    private var pollIntervalMs: Long = 8000L

    /**
     * Synchronized so that prepends from older pages and appends from new or local messages cannot
     * interleave; a type other than 0, 1 or 2 adds nothing.
     */
    @Synchronized
    fun addTalks(type: Int, talks: List<ChatListItem>) {
        // type 2 holds older messages, which go to the front
        if (type == 2) {
            this.talks.addAll(0, talks)
        } else if (type == 1 || type == 0) {
            this.talks.addAll(talks)
        }
    }

    /**
     * Unlike addTalks, any type other than 2 appends here: for type 3, addTalks drops the items
     * but this list still gains them.
     */
    @Synchronized
    private fun addPendingTalks(type: Int, list: List<ChatListItem>) {
        if (type != 2) {
            pendingTalks.addAll(list)
        } else {
            pendingTalks.addAll(0, list)
        }
    }

    private var draftText: String? = null
    /**
     * cancelJobs cancels this job, and a cancelled job is replaced only in startPolling.
     */
    private var job = SupervisorJob()
    private var scope = CoroutineScope(job + ThreadPools.dispatcher())

    private val repository = ChatRoomApi
    /**
     * Built with the id known at construction; setConversationId pushes later ids to it through
     * setChatId.
     */
    private val chatManager = ChatMessageLoader(conversationId, repository)
    /**
     * True while no polling loop runs; startPolling clears it and cancelJobs sets it back.
     */
    private var isIdle = true
    /**
     * Sum of positive fetch durations, with sampleCount counting them; for durations 300 and 500
     * onCleared reports 800 / 2 = 400.
     */
    private var totalDuration: Long = 0
    private var sampleCount: Int = 0
    private var chatType: Int = 0

    init {
        // Loader callbacks are the only path by which paged and pushed messages reach the lists
        // and LiveData here.
        chatManager.setListener(object : ChatLoadListener {
            override fun onEmpty() {
                // An empty result is signalled as an event with no items and type -1, a type
                // addTalks never uses.
                chatEvent.postValue(ChatEvent(emptyList(), -1))
            }

            override fun onTime(time: Long) {
                pollIntervalMs = time
            }

            override fun onTalks(talks: List<RoomEvent>?) {
                updateTopics(talks)
            }

            override fun onPage(type: Int, result: List<ChatMessage>, total: Int?) {
                // Page messages keep their newlines (fromWs false), and the event carries only
                // this page's items, not the whole list.
                val targetTalks = parseTalks(result, false)
                addTalks(type, targetTalks)
                val supportedTalks = result.filterTo(ArrayList()) {
                    val level: Int? = it.user?.level
                    // Only authors at level 1 or 2 pass; a null user or level fails the check.
                    level == 1 || it.user?.level == 2
                }
                val specialTalks = parseTalks(supportedTalks, false)
                addPendingTalks(type, specialTalks)
                chatEvent.postValue(ChatEvent(targetTalks, type))
            }

            override fun onDone() {
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        // The loop is stopped before the loader reports its statistics, and the average is sent
        // only when both counters are positive, which also prevents a division by zero.
        cancelJobs()
        chatManager.reportLoadStats()
        if (totalDuration > 0 && sampleCount > 0) {
            BuzzEventSender.send(ChatDurationEvent("success", totalDuration / sampleCount, conversationId, "${entrance}_chat"))
            totalDuration = 0
            sampleCount = 0
        }
    }

    suspend fun refresh() {
        // The first call only asks the loader for the latest messages, with no room info fetch;
        // later calls need a conversation id.
        if (isFirstLoad) {
            isFirstLoad = false
            chatManager.loadLatest()
            return
        }
        val id = conversationId ?: return
        val status = resultLiveData.value?.status
        // The status is read from LiveData's current value; a postValue not yet dispatched to the
        // main thread is not seen until it lands.
        if (status != null) {
            // status 1 refreshes the room info, status 3 reloads the latest messages
            if (status == 1) {
                val info = fetchTalks(id, entrance)
                info.roomMessage?.let {
                    resultLiveData.postValue(it)
                }
            } else if (status == 3) {
                chatManager.loadLatest()
            }
        } else {
            // No room info has been stored yet, so it is fetched whatever the state.
            val info = fetchTalks(id, entrance)
            info.roomMessage?.let {
                resultLiveData.postValue(it)
            }
        }
    }

    suspend fun fetchTalks(conversationId: String?, entrance: String?): ChatRoomResponse {
        val info = repository.fetchLiveInfo(conversationId, entrance)
        // Durations of zero or less are left out of the average.
        if (info.duration > 0L) {
            totalDuration += info.duration
            sampleCount++
        }
        return info
    }

    suspend fun setConversationId(conversationId: String?) {
        // The order matters: the loader gets the new id before the fresh room info and the latest
        // messages are requested.
        this.conversationId = conversationId
        this.chatManager.setChatId(conversationId)
        val info = fetchTalks(conversationId, entrance)
        info.roomMessage?.let {
            resultLiveData.postValue(it)
        }
        chatManager.loadLatest()
    }

    /**
     * Only updates local state; nothing is sent to the server here. The item is appended with type
     * 0 and announced with setValue, so this must run on the main thread.
     */
    fun sendMessage(message: CommentRequest) {
        val talks = ArrayList<ChatListItem>()
        val cardMeta = CardMeta(
            SpipeData.instance().userId().toString(),
            SpipeData.instance().userId().toString(),
            if (!TextUtils.isEmpty(SpipeData.instance().userName())) SpipeData.instance().userName() else SpipeData.instance().fallbackName(),
            BzImage(ArrayList<UrlListItem>().apply {
                add(UrlListItem(SpipeData.instance().avatarUrl))
            }, null, 0, 0, ""),
            SpipeData.instance().userDescription(),
            if (chatType == 7) 2 else chatType
        )
        // A non-empty image key makes an image item that uses the same single-image list for both
        // image fields; otherwise a text item is built. Both get id "1" and the current time in
        // seconds.
        if (!TextUtils.isEmpty(message.picture?.imageKey)) {
            talks.add(
                ChatImageItem(
                    System.currentTimeMillis() / 1000,
                    "1",
                    conversationId ?: "",
                    message.text,
                    buildImages(message.picture),
                    buildImages(message.picture),
                    null,
                    cardMeta
                )
            )
        } else {
            talks.add(
                ChatSeeMoreItem(
                    System.currentTimeMillis() / 1000,
                    "1",
                    conversationId ?: "",
                    message.text,
                    cardMeta
                )
            )
        }
        addTalks(0, talks)
        chatEvent.value = ChatEvent(talks, 0)
    }

    /**
     * The send runs on a scope of its own, outside job, so cancelJobs does not cancel a send
     * already started. An image key sends type 8 with a one-key list, and plain text sends type 1
     * with null.
     */
    fun trackSentMessage(content: CommentRequest, topicId: String?) {
        reportMessage(content)
        draftText = ""
        CoroutineScope(ThreadPools.dispatcher()).launch {
            val id = conversationId ?: return@launch
            val hasImage = !TextUtils.isEmpty(content.picture?.imageKey)
            val info = repository.sendTalk(content.text, chatType, id, if (hasImage) 8 else 1, if (hasImage) listOf(content.picture?.imageKey) else null, entrance)
            // A result counts as success only when it has no error and its success flag is set.
            val status = if (info.error == null && info.success) "success" else "fail"
            conversationId?.let {
                // The tags are joined with no separator: emoji text with an image key gives
                // "emojigifskey", and a local path with no key gives "local_img".
                var postType = if (ServiceFactory.getService(TextFormatService::class.java).containsEmoji(content.text)) "emoji" else ""
                if (hasImage) {
                    postType += "gifskey"
                }
                if (!hasImage && !TextUtils.isEmpty(content.picture?.localPath)) {
                    postType += "local_img"
                }
                // Without a topic id a football event keyed by the conversation is sent; otherwise
                // a super topic event carries the topic id and status.
                if (topicId == null) {
                    EventDispatcher.sendEvent(BuzzEvents.FootballPostMessage(it, status, postType))
                } else {
                    EventDispatcher.sendEvent(BuzzEvents.SuperTopicMessagePost(topicId, status))
                }
            }
        }
    }

    private fun reportMessage(content: CommentRequest) {
        messageLiveData.postValue(content)
    }

    fun cancelJobs() {
        // Cancelling the job ends the polling loop at its next suspension point, such as the
        // delay.
        job.cancel()
        releaseManager()
        isIdle = true
    }

    private fun releaseManager() {
        chatManager.stopBatching()
    }

    fun getLoadType(): Int {
        // Returns 2 when the loader reports its boundary reached for the current login state, else
        // 1.
        return if (chatManager.isBoundaryReached(loggedIn)) 2 else 1
    }

    fun startPolling() {
        // A second call while a loop runs is ignored, so only one refresh loop is active at a
        // time.
        if (!isIdle) {
            return
        }
        isIdle = false
        // A missing setting falls back to 8000 ms.
        pollIntervalMs = ServiceFactory.getService(ChatSettings::class.java).chatConfig.pollInterval ?: 8000L
        // A cancelled job would make launch start an already cancelled coroutine, so a fresh job
        // and scope are made first.
        if (job.isCancelled) {
            job = SupervisorJob()
            scope = CoroutineScope(job + ThreadPools.dispatcher())
        }
        scope.launch {
            while (true) {
                refresh()
                delay(pollIntervalMs)
            }
        }
    }

    fun loadInitialTalks() {
        // If cancelJobs ran and startPolling has not rebuilt the scope, this launch is cancelled
        // at once and no page is loaded.
        scope.launch {
            if (loggedIn) {
                chatManager.loadPage(2)
            } else {
                chatManager.loadPage(0)
            }
        }
    }

    /**
     * Builds a new list from pushed events and posts it whole, replacing the previous value
     * without touching talks; a null input posts an empty list.
     */
    private fun updateTopics(talks: List<RoomEvent>?) {
        val items = ArrayList<ChatListItem>()
        talks?.forEach {
            when (it.type) {
                1 -> {
                    val talk = it.message
                    // Only a message whose type passes isValidType is parsed, and newlines in it
                    // become spaces because fromWs is true.
                    if (talk != null && ChatMessage.isValidType(talk.type)) {
                        val item = parseTalks(listOf(talk), true).firstOrNull()
                        if (item != null) {
                            items.add(item)
                        }
                    }
                }
                // Event type 2 adds its announcement when present; every other event type is
                // skipped.
                2 -> it.announcement?.apply {
                    items.add(AnnouncementItem(conversationId, this))
                }
            }
        }
        talkListLiveData.postValue(items)
    }

    /**
     * Message types 1, 2, 4, 5 and 7 are mapped and any other type is dropped. Each adder also
     * skips a message missing its required field, so the result can be shorter than the input.
     */
    fun parseTalks(result: List<ChatMessage>, fromWs: Boolean): List<ChatListItem> {
        val talkList = ArrayList<ChatListItem>()
        result.forEach { message ->
            when (message.type) {
                1 -> addTextTalk(message, talkList, fromWs)
                2 -> addImageTalk(message, talkList, fromWs)
                4 -> addVideoTalk(message, talkList, fromWs)
                5 -> addCardTalk(message, talkList)
                7 -> addLinkTalk(message, talkList, fromWs)
            }
        }
        return talkList
    }

    private fun addCardTalk(message: ChatMessage, talkList: ArrayList<ChatListItem>) {
        // Card items have no text, so fromWs has no effect on them.
        val attachment = message.attachment ?: return
        talkList.add(
            AttachmentItem(
                message.createTime ?: System.currentTimeMillis() / 1000,
                message.messageId ?: "",
                message.roomId ?: "",
                attachment,
                message.user
            )
        )
    }

    private fun addLinkTalk(message: ChatMessage, talkList: ArrayList<ChatListItem>, fromWs: Boolean) {
        val link = message.link ?: return
        talkList.add(
            ChatLinkItem(
                message.createTime ?: System.currentTimeMillis() / 1000,
                message.messageId ?: "",
                message.roomId ?: "",
                if (!fromWs) {
                    message.content ?: ""
                } else {
                    (message.content ?: "").replace("\n", " ")
                },
                link,
                message.user
            )
        )
    }

    private fun addVideoTalk(message: ChatMessage, talkList: ArrayList<ChatListItem>, fromWs: Boolean) {
        val video = message.video ?: return
        talkList.add(
            ChatItem(
                message.createTime ?: System.currentTimeMillis() / 1000,
                message.messageId ?: "",
                message.roomId ?: "",
                if (!fromWs) {
                    message.content ?: ""
                } else {
                    (message.content ?: "").replace("\n", " ")
                },
                video,
                message.user
            )
        )
    }

    private fun addImageTalk(message: ChatMessage, talkList: ArrayList<ChatListItem>, fromWs: Boolean) {
        // Without images the message is dropped, and missing origin images fall back to the same
        // list.
        val images = message.images ?: return
        talkList.add(
            ChatImageItem(
                message.createTime ?: System.currentTimeMillis() / 1000,
                message.messageId ?: "",
                message.roomId ?: "",
                if (!fromWs) message.content ?: "" else (message.content ?: "").replace("\n", " "),
                images,
                message.originImages ?: images,
                message.extraImages, message.user
            )
        )
    }

    private fun addTextTalk(message: ChatMessage, talkList: ArrayList<ChatListItem>, fromWs: Boolean) {
        val text = message.content ?: return
        talkList.add(
            ChatSeeMoreItem(
                message.createTime ?: System.currentTimeMillis() / 1000,
                message.messageId ?: "",
                message.roomId ?: "",
                if (fromWs) text.replace("\n", " ") else text,
                message.user
            )
        )
    }

    /**
     * A null picture gives an empty list; otherwise one image is built with an empty URL if none
     * is set, copying width, height, mime type and the animated flag.
     */
    private fun buildImages(formatImage: SelectedPicture?): List<BzImage> {
        if (formatImage == null) {
            return ArrayList()
        }
        val image = BzImage(ArrayList<UrlListItem>().apply {
            add(UrlListItem(formatImage.url ?: ""))
        }, null, formatImage.width, formatImage.height, "",
                null, null, formatImage.mimeType, formatImage.animated)
        return listOf(image)
    }

    /**
     * Stays true until the first refresh, which then only loads the latest messages.
     */
    private var isFirstLoad = true

    companion object
}
