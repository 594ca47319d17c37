/*
 * Plays a list of keyed items in turn, starting near a clicked key. seekTo picks the start
 * position only on the first call after playback starts. The observer then destroys the current
 * item, moves to the next index and preloads the one after it. pause with disable destroys the
 * current item and clears started, so the next seekTo picks the start again.
 */
package com.ss.android.buzz.feed.gif

import android.content.Context
import androidx.lifecycle.Observer
import com.ss.android.framework.statistic.EventParamHelper

class MultiPlayControl(context: Context, eventParamHelper: EventParamHelper) :
    BaseMp4ImgaeViewArrayPlayControl(context, eventParamHelper) {

    override fun seekTo(clickIndex: Int) {
        if (clickIndex < -1) {
            throw IllegalArgumentException("clickIndex wrong, it should bigger than -1")
        }
        if (items.size == 0 || state == State.DESTROYED) return
        state = State.PREPARE_START
        if (!started) {
            currentIndex = findPairIndex(clickIndex)
            started = true
        }
        updateCurrentItem(false)
    }

    /**
     * Index of the first item whose key is not below clickIndex, 0 when clickIndex is out of range.
     */
    private fun findPairIndex(clickIndex: Int): Int {
        // Keys below the first or above the last give 0; with keys 2, 5, 9, clickIndex 4 gives
        // index 1 and clickIndex 10 gives 0.
        if (clickIndex < items.first().first || clickIndex > items.last().first) {
            return 0
        }
        items.forEachIndexed { index, pair ->
            if (pair.first >= clickIndex) {
                return index
            }
        }
        return 0
    }

    private var observer: Observer<Any> = Observer {
        if (items.size == 0 || !started || state == State.DESTROYED || state == State.NOT_ACTIVE) return@Observer
        currentItem.destroy()
        currentIndex = getNextIndex(currentIndex)
        updateCurrentItem(false)
        nextItem.preload()
    }

    override var lifecycleObserver: Observer<Any>?
        get() = observer
        set(value) {
            observer = value ?: return
        }

    override fun pause(disable: Boolean) {
        super.pause(disable)
        if (disable && currentIndex >= 0 && currentIndex < items.size) {
            currentItem.destroy()
            started = false
        }
    }

}
