/*
 * Averages FPS over tracing sessions. startTracing starts a b_2 tracer for the given type, with
 * this object registered on it. a() collects each fps value it receives. stopTracing stops the
 * tracer, averages the values, passes the result to the callback and resets the totals. A new
 * session starts only after intervalMs has passed since the last stop.
 */
package com.ss.android.application.app.core.util.slardar.fps

import android.content.Context
import com.bytedance.apm.trace.a.b_2
import com.ss.android.utils.ErrorReporter

class FpsTracer @JvmOverloads constructor(private var context: Context, private var type: String) : b_2.c {

    interface FpsEventCallback {
        fun onFpsCalculated(fps: kotlin.Double)
    }

    companion object {
        //默认开启间隔15s
        private const val DEFAULT_INTERVAL = 15 * 1000
    }

    private var tracer: b_2? = null
    private var lastStopTime = 0L
    private var intervalMs = DEFAULT_INTERVAL
    private var callback: FpsEventCallback? = null

    /**
     * The count is a Short, and a() stops accepting values at 32767, so an average covers at most
     * that many.
     */
    private var frameCount: Short = 0

    private var frameFpsSum = 0.0

    private var isTracing = false

    /**
     * 距上次停止录制满一段间隔后，才开启下一个录制
     */
    fun startTracing() {
        val timeMillis = System.currentTimeMillis() - lastStopTime
        // With the 15 s default, a start 10 s after a stop is ignored; the first call passes
        // because lastStopTime starts at 0.
        if (timeMillis < intervalMs) {
            //还不到时间
            return
        } else {
            isTracing = true
        }

        if (tracer == null) {
            // Created once, with this object registered on it, so later sessions reuse the same
            // tracer.
            tracer = b_2(type).apply {
                a(this@FpsTracer)
            }
        }

        try {
            tracer?.a()
        } catch (throwable: Exception) {
            ErrorReporter.reportException(throwable)
        }
    }

    fun stopTracing() {
        if (isTracing) {
            isTracing = false
        } else {
            return
        }

        try {
            tracer?.b()
        } catch (throwable: Exception) {
            ErrorReporter.reportException(throwable)
        }
        lastStopTime = System.currentTimeMillis()

        //计算fps
        val fps = if (frameCount > 0) {
            (frameFpsSum / frameCount)
        } else {
            // With no values the sum is still 0.0, so the callback receives 0.0; values 58, 60 and
            // 62 would give 60.0.
            frameFpsSum
        }

        callback?.onFpsCalculated(fps)
        frameCount = 0
        frameFpsSum = 0.0
    }

    fun setIntervalMs(ms: Int) {
        intervalMs = ms
    }

    fun setCallback(fpsEventSendCallBack: FpsEventCallback) {
        this.callback = fpsEventSendCallBack
    }

    override fun a(fps: kotlin.Double) {
        if (frameCount >= Short.MAX_VALUE) {
            return
        }
        frameCount++
        frameFpsSum += fps
    }
}
