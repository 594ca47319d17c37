/*
 * Provides a title-bar overlay for the video feed, whose title content is animated by a
 * TitleAnimHelper from the factory. The helper is released when the view detaches. Scroll deltas
 * are batched by accumulateScroll and filtered by isSwipeBeyondThreshold, and only large swipes
 * made while no animation is running reach the helper, together with the snap helper and the mute
 * and bandwidth flags. Mute state exists only as the drawable held by the mute icon.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.immersive.animation.VideoFeedSnapHelper
import com.ss.android.buzz.setting.BuzzSettings
import com.ss.android.buzz.titleanim.TitleAnimHelperFactory
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

class BuzzVideoFeedTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    i: Int = 0
) :
    FrameLayout(context, attrs, i) {

    /**
     * Loaded once per view; isMuted compares by reference against these exact instances.
     */
    private val mutedIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.au6)
    private val unmutedIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.au7)

    var animHelper: TitleAnimHelper
    /**
     * Running sum of deltas not yet released; it resets to 0 on release.
     */
    private var scrollOffset = 0

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animHelper.release()
    }

    companion object {
        /**
         * 4dp in pixels. It is the amount that releases accumulated scroll and the minimum swipe
         * size.
         */
        private val swipeThreshold = DimenUtils.dpToPx(4)
        val titleHeight = DimenUtils.dpToPx(44).toInt()
    }

    init {
        inflate(context, R.layout.a5g, this)
        animHelper = TitleAnimHelperFactory.create(findViewById<ConstraintLayout>(R.id.title_content))
    }

    fun isMuted(): Boolean {
        return findViewById<SSImageView>(R.id.mute).drawable == mutedIcon
    }

    fun updateGradientLayout() {
        // Falls back to new match-parent params when the current ones are not margin params; the
        // result is assigned back below.
        val layoutParams = findViewById<View>(R.id.bg_immersive_gradient).layoutParams as? ViewGroup.MarginLayoutParams
            ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // ImmersiveTitleHelper gets a gradient capped at titleHeight and a title background; any
        // other helper gets a full-height gradient and no background.
        if (animHelper is ImmersiveTitleHelper) {
            layoutParams.height = titleHeight
            findViewById<ConstraintLayout>(R.id.title_content)
                .background = ContextCompat.getDrawable(context, R.drawable.pi)
        } else {
            layoutParams.height = LayoutParams.MATCH_PARENT
            findViewById<ConstraintLayout>(R.id.title_content)
                .background = null
        }
        findViewById<View>(R.id.bg_immersive_gradient).layoutParams = layoutParams
    }

    fun updateSearchVisibility() {
        findViewById<SSImageView>(R.id.search).visibility =
            if (ServiceFactory.getService(BuzzSettings::class.java).isSearchEnabled()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The spacer copies the search icon's visibility, so both show or vanish together.
        findViewById<Space>(R.id.space).visibility = findViewById<SSImageView>(R.id.search).visibility
    }

    fun setMuted(muted: Boolean) {
        if (muted) {
            findViewById<SSImageView>(R.id.mute).setImageDrawable(mutedIcon)
        } else {
            findViewById<SSImageView>(R.id.mute).setImageDrawable(unmutedIcon)
        }
    }

    private fun isSwipeBeyondThreshold(swipeOffset: Int): Boolean {
        // Strictly greater: an offset exactly at the threshold is dropped. Swipes arriving while
        // the helper animates are discarded, not queued.
        return Math.abs(swipeOffset) > swipeThreshold && !animHelper.isAnimating()
    }

    // Accumulates scroll deltas and releases them once the threshold is reached
    private fun accumulateScroll(swipeOffset: Int): Int {
        scrollOffset += swipeOffset
        // For example, with an 8px threshold, deltas of 3, 3 and 3 return 0, 0 and 9.
        return if (Math.abs(scrollOffset) < swipeThreshold) {
            0
        } else {
            val offset = scrollOffset
            scrollOffset = 0
            offset
        }
    }

    fun onScrolled(
        swipeOffset: Int,
        isMuted: Boolean,
        isUnlimitedBandWidthEnabled: Boolean,
        immersiveSnapHelper: VideoFeedSnapHelper
    ) {

        // A released sum has already been reset, so if it then fails the check below, it is lost.
        val actualSwipeOffset = accumulateScroll(swipeOffset)
        if (!isSwipeBeyondThreshold(actualSwipeOffset)) {
            return
        }
        val swipeToPreviousItem = actualSwipeOffset > 0
        // The snap helper is set again on every qualifying swipe, before onSwipe uses it.
        animHelper.setSnapHelper(immersiveSnapHelper)
        animHelper.onSwipe(swipeToPreviousItem, isMuted, isUnlimitedBandWidthEnabled)
    }


}
