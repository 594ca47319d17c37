/*
 * Shows one poll option row with a fill bar and a percent label, drawn either at once when bound
 * or by animation the first time a result is revealed. bind resets the row from the poll's
 * show-result state, cancels any running animation, and records in animated whether a result is
 * already on screen. showResult then runs at most once per binding: it hides the check mark,
 * empties the bar and animates from 0 to the target through one ValueAnimator, whose updates drive
 * both the bar and the text.
 */
package com.ss.android.buzz.section.mediacover.view

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.OptionInfo
import com.ss.android.buzz.PollData
import com.ss.android.uilib.base.setViewVisible
import id.co.quavinia.R

class PollOptionView(context: Context, compact: Boolean) : ConstraintLayout(context) {
    companion object {
        const val AnimDuration = 300L
    }

    /**
     * Init blocks and property initializers run in source order, so the layout must be inflated
     * here, before the requireViewById lookups below.
     */
    init {
        if (compact == true) {
            inflate(context, R.layout.m1, this)
        } else {
            inflate(context, R.layout.m2, this)
        }
    }

    private val percentBar: TextPollItemPercentView = requireViewById<TextPollItemPercentView>(R.id.percent_bg)
    private val contentText: TextView = requireViewById(R.id.content_text)
    private val checkImage: ImageView = requireViewById(R.id.image_check)
    private val percentText: TextView = requireViewById(R.id.percent_text)
    private val percentAnimator: ValueAnimator = ValueAnimator().apply {
        duration = AnimDuration
        // The start delay equals the duration, so the bar waits 300 ms and then grows over 300 ms.
        startDelay = AnimDuration
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener {
            val value = it.animatedValue as? Int? ?: return@addUpdateListener
            percentBar.setPercent(value)
            percentText.text = "$value%"
        }
    }
    private var animated: Boolean = false

    fun showResult(isActive: Boolean, percent: Int) {
        if (animated) return
        animated = true
        // animated was just set true, so the bar always gets a visible color here: the active
        // color when isActive, else the inactive one.
        percentBar.updateColor(isActive, animated)
        percentBar.setPercent(0)
        checkImage.visibility = View.GONE
        percentText.visibility = View.VISIBLE
        animatePercent(percent)
    }

    private fun animatePercent(percent: Int) {
        // Zero skips the animator and sets "0%" directly, since the bar is already at 0. For a
        // negative value or one above 100, neither branch runs and the label keeps whatever text
        // it had.
        if (percent == 0) {
            percentText.text = "$percent%"
        }
        if (percent > 0 && percent <= 100) {
            // Cancelling first means setIntValues never retargets an animation that is still
            // running.
            if (percentAnimator.isStarted) {
                percentAnimator.cancel()
            }
            percentAnimator.setIntValues(0, percent)
            percentAnimator.start()
        }
    }

    fun bind(pollInfo: PollData, option: OptionInfo, percent: Int) {
        // Stops an animation left over from an earlier binding of this reused row, so its updates
        // cannot overwrite the percent set below.
        percentAnimator.cancel()
        val showResult = pollInfo.shouldShowResult()
        contentText.text = option.text
        percentBar.updateColor(option.selected, showResult)
        percentBar.setPercent(percent)
        checkImage.setViewVisible(!showResult)
        percentText.setViewVisible(showResult)
        if (showResult) {
            percentText.text = "$percent%"
        }
        // If the result is already showing, a later showResult call returns at once and does not
        // replay the animation.
        animated = showResult
    }
}
