package com.ss.android.buzz.feed.gif

import android.content.Context
import androidx.lifecycle.Observer
import com.ss.android.framework.statistic.EventParamHelper

class SinglePlayControl(context: Context, eventParamHelper: EventParamHelper) :
    BaseMp4ImgaeViewArrayPlayControl(context, eventParamHelper) {

    /**
     * This must be set through setLifecycleObserver before getLifecycleObserver is called, or
     * reading it throws.
     */
    lateinit var observer: Observer<Any>

    override fun seekTo(clickIndex: Int) {
        if (clickIndex < -1) {
            throw IllegalArgumentException("clickIndex wrong, it should bigger than -1")
        }
        if (items.size == 0 || state == State.DESTROYED) return
        // Unlike the multi control, every seek restarts playback, and clickIndex is only
        // validated.
        started = true
        currentState = State.PREPARE_START
        updateCurrentItem(true)
    }

    override fun getLifecycleObserver(): Observer<Any> {
        return observer
    }

    override fun setLifecycleObserver(observer: Observer<Any>) {
        this.observer = observer
    }
}
