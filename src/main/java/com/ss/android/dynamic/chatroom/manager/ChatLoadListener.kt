package com.ss.android.dynamic.chatroom.manager

import com.ss.android.dynamic.chatroom.model.ChatMessage
import com.ss.android.dynamic.chatroom.model.RoomEvent

/**
 * What the chat room's loader hands on. The batcher reports in its own terms (onResult, onStatus,
 * onIntervalChanged, onError); they reach the page's members below.
 */
interface ChatLoadListener {
    fun onEmpty()

    /** The wait until the next poll, in milliseconds. */
    fun onTime(time: Long)

    fun onTalks(talks: List<RoomEvent>?)

    /** type 0: the first newest page, 1: a batch of new messages, 2: an older page. */
    fun onPage(type: Int, result: List<ChatMessage>, total: Int?)

    fun onDone()

    /**
     * An empty batch of the timer hands on nothing; an empty page is an empty load.
     */
    fun onResult(type: Int, result: List<ChatMessage>) {
        if (result.isNotEmpty()) {
            onPage(type, result, result.size)
        } else if (type != 1) {
            onEmpty()
        }
    }

    fun onStatus(status: Int?) {
        onDone()
    }

    fun onIntervalChanged(interval: Long) {
        onTime(interval)
    }

    fun onError() {
        onDone()
    }
}
