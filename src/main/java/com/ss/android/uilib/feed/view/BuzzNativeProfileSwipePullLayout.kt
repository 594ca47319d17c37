package com.ss.android.uilib.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The profile page's pull to refresh. While the user pulls down from the top, the header's
 * background (the scale view) grows with the pull, by up to a third, and springs back on release.
 */
class BuzzNativeProfileSwipePullLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {
    @set:JvmName("updateScaleView")
    var scaleView: ImageView? = null
    private var downY = -1f

    fun isPullRefreshing(): Boolean = isRefreshing

    fun setScaleView(view: ImageView) {
        scaleView = view
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> if (isEnabled && downY >= 0 && !canChildScrollUp()) {
                scaleBy(ev.y - downY)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                downY = -1f
                scaleView?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(200L)?.start()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun scaleBy(pull: Float) {
        val view = scaleView ?: return
        val height = view.height.takeIf { it > 0 } ?: return
        val scale = 1f + (pull.coerceIn(0f, height.toFloat()) / height) / 3f
        view.scaleX = scale
        view.scaleY = scale
    }
}
