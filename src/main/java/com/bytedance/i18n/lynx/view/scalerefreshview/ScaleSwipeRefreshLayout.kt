/*
 * Wraps a BuzzNativeProfileSwipePullLayout in a Lynx UI group whose refresh spinner is controlled
 * from two directions. A pull gesture runs RefreshListener. When the network is unavailable, it
 * shows a toast and stops the spinner; otherwise it sends a "startrefresh" b_2 event built from
 * l(). An incoming event whose d() is "stoprefresh", or a call to finishRefresh, clears the
 * spinner. The layout is created once in createRefreshLayout.
 */
package com.bytedance.i18n.lynx.view.scalerefreshview

import android.content.Context
import android.widget.ImageView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.google.android.material.appbar.AppBarLayout
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.EventEmitter
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.m
import com.lynx.tasm.behavior.o
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.LynxUI
import com.lynx.tasm.behavior.ui.UIGroup
import com.lynx.tasm.c.b_2
import com.lynx.tasm.c.d
import com.ss.android.uilib.feed.view.BuzzNativeProfileSwipePullLayout
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class ScaleSwipeRefreshLayout : UIGroup<BuzzNativeProfileSwipePullLayout> {

    constructor(context: j) : super(context) {}

    var refreshEnabled = false

    @o
    fun setScaleView() {
        // If banner_image is not found in the view hierarchy, any earlier scaleView stays
        // unchanged.
        val image = mView.findViewById<ImageView>(R.id.banner_image)
        if (image != null) {
            mView.scaleView = image
        }
    }

    override fun b(context: Context?): BuzzNativeProfileSwipePullLayout? {
        return createRefreshLayout(context)
    }

    @m(a = "enable-refresh", f = false)
    fun setEnableRefresh(enableRefresh: Boolean) {
        this.refreshEnabled = enableRefresh
        // The safe call skips the view while mView is null, so only the flag is stored in that
        // case.
        this.mView?.isRefreshing = enableRefresh
    }

    @o
    fun finishRefresh(params: ReadableMap) {
        this.mView.isRefreshing = false
    }

    private fun createRefreshLayout(context: Context?): BuzzNativeProfileSwipePullLayout? {
        context ?: return null
        // The new layout copies this value below, so every freshly created layout starts with the
        // spinner hidden.
        this.refreshEnabled = false
        // add stoprefresh event listener
        lynxContext.b().a(object : EventEmitter.b_2 {
            override fun a(type: EventEmitter.LynxEventType, event: d?) {
                // Null events are ignored; any other event type is matched only on its d() value.
                if (event == null) return
                if (event.d() == "stoprefresh") {
                    mView.isRefreshing = false
                }
            }
        })
        // set refresh listener
        val swipeLayout = BuzzNativeProfileSwipePullLayout(context)
        swipeLayout.isRefreshing = this.refreshEnabled
        swipeLayout.setOnRefreshListener(RefreshListener(swipeLayout, this, context))
        swipeLayout.setSize(SwipeRefreshLayout.DEFAULT)
        // The spinner stops at 66 dp, which dp2px converts and which is then truncated to an Int
        // pixel count.
        swipeLayout.setProgressViewEndTarget(false, DimensionUtils.dp2px(66, GlobalState.application).toInt())
        val layoutParams = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.MATCH_PARENT,
            CoordinatorLayout.LayoutParams.MATCH_PARENT
        )
        // This behavior places the layout below, and scrolls it with, an AppBarLayout inside a
        // CoordinatorLayout.
        layoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
        swipeLayout.layoutParams = layoutParams
        return swipeLayout
    }

    override fun a(child: LynxBaseUI, index: Int) {
        b(child, index)
        // Only LynxUI children have their Z() view added to mView; other children go through b
        // alone.
        if (child is LynxUI<*>) {
            this.mView.addView(child.Z())
        }
    }

    companion object

    class RefreshListener(
        val refreshLayout: BuzzNativeProfileSwipePullLayout,
        val scaleSwipeRefreshLayout: ScaleSwipeRefreshLayout,
        val context: Context
    ) : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(context.resources.getString(R.string.network_unavailable), Toast.LENGTH_SHORT)
                // The spinner is cleared straight away here, because no "startrefresh" event is
                // sent.
                refreshLayout.isRefreshing = false
            } else {
                // The safe calls skip sending when lynxContext or its b() result is null.
                scaleSwipeRefreshLayout.lynxContext?.b()
                    ?.a(b_2(scaleSwipeRefreshLayout.l(), "startrefresh"))
            }
        }
    }
}
