/*
 * Callers set position and call markStart, then binders pass item views to trackFirstDraw. Only
 * the first view a tracker receives gets a one-shot pre-draw listener, which reports the elapsed
 * time.
 */
package com.bytedance.i18n.business.trends.list.base

import android.view.View
import androidx.core.view.OneShotPreDrawListener
import com.bytedance.i18n.business.trends.list.event.FirstFrameEvent
import com.ss.android.buzz.event.send

/**
 * 记录第一帧曝光时长
 *
 * the tracker is not thread safe
 */
class ExposureTracker {
    private var startTime: Long = 0
    private var awaitingFirstDraw: Boolean = true

    var position: String = ""

    fun markStart() {
        startTime = System.currentTimeMillis()
    }

    private fun report(duration: Long) {
        FirstFrameEvent(position, duration).send()
    }

    fun trackFirstDraw(itemView: View) {
        if (awaitingFirstDraw) {
            OneShotPreDrawListener.add(itemView) {
                // Without markStart nothing is sent. For example, a start at 1000 ms and a
                // pre-draw at 1350 ms reports 350.
                if (startTime > 0) {
                    val duration = System.currentTimeMillis() - startTime
                    report(duration)
                }
                startTime = 0
            }
            awaitingFirstDraw = false
        }
    }
}
