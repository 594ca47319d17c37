/*
 * Pages chat messages from ChatRoomApi.fetchLiveStream using two cursors. Each successful response
 * goes to a ChatMessageBatcher, which emits to the listener given through setListener. loadLatest
 * fetches newer messages after latestId, and its first successful call seeds oldestId. loadPage
 * fetches from oldestId and records a boundary when a page comes back short. The loading flags
 * stop overlapping loads, and reportLoadStats sends and resets the averaged response times.
 */
package com.ss.android.dynamic.chatroom.manager

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.event.send
import com.ss.android.dynamic.chatroom.ChatRoomApi
import com.ss.android.football.event.ChatLoadEvent
import com.ss.android.football.model.setting.ChatSettings

class ChatMessageLoader(
    chatId: String? = null,
    private val api: ChatRoomApi,
) {

    /**
     * Both cursors start empty. Only a successful response moves them, and an empty list leaves
     * them unchanged.
     */
    private var latestId: String = ""
    private var oldestId: String = ""
    private var chatId: String? = chatId
    private var hasReachedStart = false
    private var hasReachedEnd = false
    private var loadingLatest = false
    private var loadingPage = false
    private var pageSize = 20
    /**
     * While firstLoad is true, loadLatest sends fetchType 0 and seeds oldestId. It is cleared only
     * on a success where callback is non-null.
     */
    private var firstLoad = true

    // 监控变量
    private var totalDuration: Long = 0
    private var eventCount: Int = 0

    /**
     * The settings give defaults of capacity 200, 500 ms interval and batch size 1. The same block
     * also overwrites pageSize, which defaults to 20.
     */
    var callback: ChatMessageBatcher? = ChatMessageBatcher().apply {
        val config = ServiceFactory.getService(ChatSettings::class.java).chatConfig
        this.setCapacity(
            config.capacity ?: 200,
        )
        this.setIntervalMillis(
            config.intervalMillis ?: 500L,
        )
        this.setBatchSize(
            config.batchSize ?: 1,
        )
        this@ChatMessageLoader.pageSize = config.pageSize ?: 20
    }

    fun stopBatching() {
        this.callback?.stop()
    }

    fun reportLoadStats() {
        // The average uses integer division, so 1250 over 3 events gives 416. The counters reset
        // only after a send.
        if (totalDuration > 0 && eventCount > 0) {
            ChatLoadEvent("success", totalDuration / eventCount, chatId, "chat")
                .send()
            totalDuration = 0
            eventCount = 0
        }
    }

    fun setChatId(chatId: String?) {
        this.chatId = chatId
    }

    fun setListener(listener: ChatLoadListener) {
        callback?.setListener(listener)
    }

    /**
     * True maps to hasReachedEnd, set by direction 2. False maps to hasReachedStart, set by
     * direction 0.
     */
    fun isBoundaryReached(isOldest: Boolean): Boolean {
        return if (isOldest) hasReachedEnd else hasReachedStart
    }

    suspend fun loadLatest() {
        // loadLatest also waits while a page load runs, but loadPage does not check loadingLatest.
        if (loadingLatest || loadingPage) return
        val chatId = chatId ?: return
        loadingLatest = true

        val resource = api.fetchLiveStream(
            chatId,
            streamType = 0,
            cursor = latestId,
            fetchType = if (firstLoad) 0 else 1,
            count = pageSize,
        )

        if (resource.isSuccess) {
            // Only a positive costTime counts toward the average.
            resource.costTime.takeIf { it > 0 }?.let {
                totalDuration += it
                eventCount++
            }
            // 成功：结果交给 batcher 分批发射
            callback?.let {
                resource.isLatest = true
                if (firstLoad) {
                    oldestId = resource.messages?.firstOrNull()?.messageId ?: oldestId
                    // A null or empty first response sets hasReachedStart, because isEmpty() !=
                    // false is true for null.
                    if (resource.messages?.isEmpty() != false) hasReachedStart = true
                    firstLoad = false
                }
                latestId = resource.messages?.lastOrNull()?.messageId ?: latestId
                it.onResult(resource)
            }
        } else {
            // 失败：通知 batcher
            callback?.notifyError()
        }

        loadingLatest = false
    }

    suspend fun loadPage(direction: Int) {
        if (loadingPage) return
        // Direction 0 stops at the start and direction 2 stops at the end. Other values have no
        // guard.
        if (direction == 0 && hasReachedStart) return
        if (direction == 2 && hasReachedEnd) return

        val chatId = chatId ?: return
        loadingPage = true

        // The direction is passed as streamType, and the cursor is oldestId whatever the
        // direction.
        val resource = api.fetchLiveStream(
            chatId,
            direction,
            cursor = oldestId,
            fetchType = 0,
            count = pageSize,
        )
        if (resource.isSuccess) {
            resource.costTime.takeIf { it > 0 }?.let {
                totalDuration += it
                eventCount++
            }
            oldestId = resource.messages?.firstOrNull()?.messageId ?: oldestId
            // A short page marks the boundary, for example 12 messages when pageSize is 20.
            // Direction 0 sets the start flag and any other direction sets the end flag. A null
            // list marks nothing.
            if (resource.messages?.size?.let { it < pageSize } == true) {
                if (direction == 0) hasReachedStart = true else hasReachedEnd = true
            }
            callback?.let {
                resource.isLatest = false
                resource.isForward = direction == 2
                it.onResult(resource)
            }
        } else {
            callback?.notifyError()
        }

        loadingPage = false
    }

    companion object
}
