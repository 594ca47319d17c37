package com.ss.android.football.matchdetail.liveroom.manager

import com.ss.android.dynamic.chatroom.manager.ChatLoadListener
import com.ss.android.football.matchdetail.liveroom.MatchRoomRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Loads a match's live room: the match itself, handed to the updater, and its commentary, handed
 * to the listener newest first. requestLiveRoom() reloads the match and the newest page (type 0);
 * requestLiveRoom(1) loads the page older than the oldest one shown (type 2).
 */
class LiveRoomManager(private val matchId: String, private var liveId: String) {
    private var listener: ChatLoadListener? = null
    private var updater: LiveRoomUpdater? = null
    private var oldestId: String? = null
    private var hasMore = false
    private var loadingOlder = false
    private var updating = false

    fun setChatLoadListener(listener: ChatLoadListener) {
        this.listener = listener
    }

    fun setUpdater(updater: LiveRoomUpdater) {
        this.updater = updater
    }

    fun hasMore(): Boolean = hasMore

    fun updateLiveId(liveId: String) {
        if (this.liveId != liveId) {
            this.liveId = liveId
            oldestId = null
        }
    }

    fun release() {
        listener = null
        updater = null
    }

    suspend fun requestLiveRoom(fetchType: Int = 0) {
        // The updater may ask for the room again (under the room id the match gave); that request
        // loads only the commentary.
        if (fetchType == 0 && !updating) {
            updating = true
            try {
                val info = MatchRoomRepository.fetchMatchRoom(matchId)
                withContext(Dispatchers.Main) {
                    updater?.let { updater ->
                        suspendCoroutineUninterceptedOrReturn<Unit> { updater.updateModel(info, it) }
                    }
                }
            } finally {
                updating = false
            }
        } else if (fetchType != 0 && (loadingOlder || !hasMore)) {
            return
        }
        // Without a room there is no commentary to load yet.
        if (liveId.isEmpty()) {
            withContext(Dispatchers.Main) { listener?.onPage(0, emptyList(), null) }
            return
        }
        loadingOlder = fetchType != 0
        val cursor = if (fetchType == 0) "" else oldestId
        val result = MatchRoomRepository.fetchLiveStream(matchId, liveId, 0, cursor, 0, PAGE_SIZE)
        loadingOlder = false
        val messages = result.messages.orEmpty()
        withContext(Dispatchers.Main) {
            val listener = listener ?: return@withContext
            // A room that never loaded shows the retry page; a later failure, the list's error row.
            if (!result.isSuccess) {
                if (oldestId == null) listener.onEmpty() else listener.onError()
                return@withContext
            }
            result.interval?.let { listener.onTime(it) }
            // A full page may have older messages before it.
            if (fetchType != 0 || oldestId == null) {
                oldestId = messages.firstOrNull()?.messageId ?: oldestId
                hasMore = result.hasMore ?: (messages.size >= PAGE_SIZE)
            }
            listener.onPage(if (fetchType == 0) 0 else 2, messages.asReversed(), messages.size)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
