/*
 * Plays a single item: each seekTo that passes the range check, with items present and a state
 * other than destroyed, marks playback started and refreshes the current item with true, whatever
 * index was clicked. The lifecycle observer is a plain nullable field that starts null and accepts
 * null.
 */
package com.ss.android.buzz.feed.gif

import android.content.Context
import androidx.lifecycle.Observer
import com.ss.android.framework.statistic.EventParamHelper

class SinglePlayControl(context: Context, eventParamHelper: EventParamHelper) :
    BaseMp4ImgaeViewArrayPlayControl(context, eventParamHelper) {

    var observer: Observer<Any>? = null

    override fun seekTo(clickIndex: Int) {
        if (clickIndex < -1) {
            throw IllegalArgumentException("clickIndex wrong, it should bigger than -1")
        }
        if (items.size == 0 || state == State.DESTROYED) return
        started = true
        state = State.PREPARE_START
        updateCurrentItem(true)
    }

    override var lifecycleObserver: Observer<Any>?
        get() = observer
        set(value) {
            observer = value
        }
}
