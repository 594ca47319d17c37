package com.ss.android.buzz.feed.framework

import android.os.SystemClock
import com.ss.android.uilib.base.page.VisibilityEvent

/**
 * Tells a page's entering and leaving apart: onEnter runs each time it becomes visible, onLeave
 * each time it stops being visible, with the milliseconds it stayed.
 */
class VisibilityEventHandler(
    private val onEnter: () -> Unit,
    private val onLeave: (Long) -> Unit
) : VisibilityEvent {
    private var enterTime = -1L

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            if (enterTime < 0) {
                enterTime = SystemClock.elapsedRealtime()
                onEnter()
            }
        } else if (enterTime >= 0) {
            val stayTime = SystemClock.elapsedRealtime() - enterTime
            enterTime = -1L
            onLeave(stayTime)
        }
    }
}
