/*
 * Shows the same entrance layout as BuzzFansBroadcastView, with the same guide and scroll
 * handling, but leaves the data and click decisions to the caller. The caller hides the arrows
 * through hideEntranceArrows and supplies the guide's click action through setGuideOnClick. A
 * visible guide is shown through ApplicationHolder and refreshed on every view-tree scroll until
 * the view detaches from the window.
 */
package com.ss.android.buzz.section.fans

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.ss.android.buzz.section.fans.guide.BuzzFansBroadcastFeedGuide
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class BuzzFansBroadcastViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr){

    private var guideHelper: BuzzFansBroadcastFeedGuide? = null
    /**
     * This flag ensures the scroll listener is added at most once and removed only after it was
     * added.
     */
    private var attached = false
    init {
        inflate(context, R.layout.dw, this)
    }
    lateinit var presenter: FansContract.FansPresenter

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the listener on detach ends the refreshes. The reset flag allows a new
        // registration after the view is attached again.
        detachScrollListener()
    }

    private fun attachScrollListener() {
        if (!attached) {
            attached = true
            viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }
    }

    private fun detachScrollListener() {
        if (attached) {
            attached = false
            viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        }
    }

    val scrollListener = object : ViewTreeObserver.OnScrollChangedListener{
        override fun onScrollChanged() {
            // Hand the guide back to the layer manager on every scroll.
            guideHelper?.let {
                ApplicationHolder.refresh(it)
            }
        }
    }

    /**
     * Both arrows are looked up by id. If either is missing, it is simply skipped.
     */
    fun hideEntranceArrows() {
        findViewById<SSTextView>(R.id.tv_entrance_arrow)?.visibility = View.GONE
        findViewById<IconFontImageView>(R.id.iv_entrance_arrow)?.visibility = View.GONE
    }

    /**
     * Each call builds a new guide and drops the previous reference. The guide is shown and
     * tracked only if it is visible. Repeated calls do not add a second scroll listener because of
     * the attached guard.
     */
    fun setGuideOnClick(onClick: () -> Unit) {
        guideHelper = BuzzFansBroadcastFeedGuide(context, this)
        guideHelper?.let {
            it.setGuideClick(onClick)
            if (it.isVisible) {
                ApplicationHolder.show(it)
                attachScrollListener()
            }
        }
    }
}
