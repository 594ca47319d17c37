/*
 * Puts an AndroidX SwipeRefreshLayout behind a Lynx UI and keeps its refreshing flag in step with
 * the enable-refresh property. A pull builds a startrefresh event, while finishRefresh, a
 * stoprefresh event or enable-refresh set to false turn the indicator off.
 */
package com.bytedance.i18n.lynx.view.refreshview

import android.content.Context
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.EventEmitter
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.m
import com.lynx.tasm.behavior.o
import com.lynx.tasm.behavior.ui.view.UISimpleView
import com.lynx.tasm.c.b_2
import com.lynx.tasm.c.d

class LynxSwipeRefreshLayout(context: j) : UISimpleView<View>(context) {
    companion object

    private var refreshing = false

    override fun b(context: Context?): View? {
        return createSwipeRefreshLayout(context)
    }

    @m(a = "enable-refresh", f = false)
    fun setEnableRefresh(enable: Boolean) {
        refreshing = enable
        (J as SwipeRefreshLayout?)?.isRefreshing = enable
    }

    @o
    fun finishRefresh(params: ReadableMap) {
        (J as SwipeRefreshLayout).isRefreshing = false
    }

    /**
     * Each call registers a further listener, and a null context returns null before any
     * registration.
     */
    fun createSwipeRefreshLayout(context: Context?): SwipeRefreshLayout? {
        context ?: return null
        // Resetting here means a value set by setEnableRefresh before creation is dropped, so the
        // new layout starts not refreshing.
        refreshing = false
        // Stops the refresh indicator when a "stoprefresh" event arrives.
        g().b().a(object : EventEmitter.b_2 {
            override fun a(type: EventEmitter.LynxEventType?, event: d?) {
                event?.let {
                    if (it.d() == "stoprefresh") {
                        (J as SwipeRefreshLayout).isRefreshing = false
                    }
                }
            }
        })


        return SwipeRefreshLayout(context).also { layout ->
            layout.isRefreshing = refreshing
            layout.setOnRefreshListener {
                g()?.b()?.a(b_2(l(), "startrefresh"))
            }
        }
    }
}
