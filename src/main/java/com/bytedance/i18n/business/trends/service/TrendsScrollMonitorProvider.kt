/*
 * Builds a RecyclerView scroll listener that measures frame rate on the trends list and reports
 * each result as an FpsEvent tagged lynx. Tracing starts on any scroll step whose vertical delta
 * is larger than the touch slop. It stops when the list goes idle, so the measurements cover
 * active scrolling. Each call creates its own FpsTracer, used only by the listener it returns.
 */
package com.bytedance.i18n.business.trends.service

import android.content.Context
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.list.event.FpsEvent
import com.bytedance.i18n.lynx.page.ScrollListenerProvider
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.util.slardar.fps.FpsTracer
import com.ss.android.buzz.event.send
import kotlin.math.abs

@ServiceBinding(ScrollListenerProvider::class)
class TrendsScrollMonitorProvider : ScrollListenerProvider {
    override fun createScrollListener(context: Context): RecyclerView.OnScrollListener? {
        val tracer = FpsTracer(context, "trends_list")
        tracer.setCallback(object : FpsTracer.FpsEventCallback {
            override fun onFpsCalculated(fps: Double) {
                reportDuration(fps)
            }

            private fun reportDuration(fps: Double) {
                FpsEvent(fps, "lynx").send()
            }
        })
        return object : RecyclerView.OnScrollListener() {
            // Vertical scroll distance above which FPS tracing starts.
            private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    tracer.stopTracing()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with a slop of 8 px, a dy of -12 starts tracing and a dy of 5 does not.
                // abs makes upward and downward scrolls count alike.
                if (abs(dy) > touchSlop) {
                    tracer.startTracing()
                }
            }
        }
    }
}
