/*
 * Keeps a list of (index, GifPreloadMonitor) pairs appended by handleFrameEvent, plus a current
 * position used to pick the current and next monitor. getCurrentFrame sends a GifOver event for
 * each monitor that has both durations, resets them all, clears started and returns currentIndex,
 * or -1 when the list is empty. release resets and empties the list, drops the observer and marks
 * the state DESTROYED. pause moves the state to NOT_ACTIVE only while items exist, started is true
 * and the state is not DESTROYED. updateCurrentItem hands the enter flag and lifecycleObserver to
 * the current monitor.
 */
package com.ss.android.buzz.feed.gif

import android.content.Context
import androidx.lifecycle.Observer
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.EventParamHelper

open class BaseMp4ImgaeViewArrayPlayControl(
    private val context: Context,
    private val eventParamHelper: EventParamHelper
) : GifPlayer {
    enum class State {
        NOT_ACTIVE,
        PREPARE_START,
        DESTROYED,
    }

    var state = State.NOT_ACTIVE
    var started = false

    val items: MutableList<Pair<Int, GifPreloadMonitor>> = mutableListOf()
    /**
     * With three items and currentIndex 2, getNextIndex gives (2 + 1) % 3 = 0, so nextPair is
     * items[0].
     */
    val nextPair: Pair<Int, GifPreloadMonitor> get() = items[getNextIndex(currentIndex)]
    val nextItem: GifPreloadMonitor get() = nextPair.second

    var currentIndex = 0
    val currentPair: Pair<Int, GifPreloadMonitor> get() = items[currentIndex]
    val currentItem: GifPreloadMonitor get() = currentPair.second

    override fun play() {
    }

    override fun getCurrentFrame(): Int {
        // An empty list returns -1 before any monitor is reported or reset.
        if (items.size == 0) {
            return -1
        }
        for (p in items) {
            reportStatistics(p)
            p.second.reset()
        }
        // Every item's stats are cleared once reported.
        currentItem.reset()
        started = false
        return currentIndex
    }

    override fun release() {
        started = false
        state = State.DESTROYED
        for (item in items) {
            item.second.reset()
        }
        items.clear()
        lifecycleObserver = null
    }

    // wraps around to the first item after the last one
    fun getNextIndex(current: Int) = (current + 1) % items.size

    override fun seekTo(newFrame: Int) {
        throw IllegalArgumentException("please override this fun")
    }

    override fun pause(isTrack: Boolean) {
        // Every guard leaves the state unchanged, so a destroyed player never goes back to
        // NOT_ACTIVE here.
        if (items.size == 0 || !started || state == State.DESTROYED) {
            return
        }
        state = State.NOT_ACTIVE
    }

    override fun handleFrameEvent(
        newFrame: Int,
        item: GifPreloadMonitor
    ): Boolean {
        return items.add(newFrame to item)
    }

    // 上报相关数据
    private fun reportStatistics(info: Pair<Int, GifPreloadMonitor>) {
        // A duration of -1 skips the event for that monitor, but the caller still resets it
        // afterwards.
        if (info.second.preloadDuration == -1L || info.second.totalDuration == -1L) {
            return
        }
        eventParamHelper.put("success_count", info.second.successCount)
        eventParamHelper.put("request_count", info.second.requestCount)
        eventParamHelper.put("mp4_gif_preload_duration", info.second.preloadDuration)
        eventParamHelper.put("gif_play_duration", info.second.totalDuration)
        eventParamHelper.put("pic_ind", info.first)
        send(BuzzEvents.GifOver(eventParamHelper), context)
    }

    /**
     * Cleared by release and passed to the current monitor on each updateCurrentItem call.
     */
    open var lifecycleObserver: Observer<Any>? = null

    fun updateCurrentItem(isEnter: Boolean) {
        currentItem.play(isEnter, lifecycleObserver)
    }
}
