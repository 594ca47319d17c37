/*
 * Renders one option of an image poll: an image, the option text, and a progress bar with a
 * percentage shown once the poll is answered. bind sets mCurState from the poll data and lays the
 * row out directly in its polled or unpolled form through updateProgressState. playPollAnimation
 * moves an unpolled row to polled with animation and then marks it POLLED. Both paths size the bar
 * from the same width formula and share setProgressViewBg for its look. Child views are looked up
 * through a lazily built id-to-view cache.
 */
package com.ss.android.buzz.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ss.android.buzz.OptionInfo
import com.ss.android.buzz.PollData
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlin.math.roundToInt

class ImagePollItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Selects which of the two layouts the row shows; bind sets it and playPollAnimation moves it
     * from NOT_POLL to POLLED.
     */
    enum class State {
        NOT_POLL,
        POLLED
    }

    /**
     * When true, 24dp is taken off the screen width in both the image-width formula and the
     * bar-length formula.
     */
    var repost: Boolean = false
    /**
     * Set only by bind and playPollAnimation; reading it before the first bind throws, so bind
     * must run before playPollAnimation.
     */
    lateinit var mCurState: State

    /**
     * Smallest bar width, added to every computed width so that a 0% option still shows a 12dp
     * stub.
     */
    private val minProgressWidth: Int
        get() = DimenUtils.dpToPx(context, 12).toInt()

    /**
     * Returns three eighths of the usable width: on a 1080px screen, 1080 / 8 = 135, times 3 =
     * 405. With repost at density 3, the 72px margin comes off first, giving (1080 - 72) / 8 * 3 =
     * 378. Integer division drops the remainder before the multiply.
     */
    private fun getImageWidth(): Int {
        val oneSixteenthWidth = if (repost) {
            ((DimenUtils.getScreenWidth(context) - DimensionUtils.dpToPx(24, context).toInt()) / 8)
        } else {
            (DimenUtils.getScreenWidth(context) / 8)
        }
        return 3 * oneSixteenthWidth
    }

    private fun formatPercent(percent: Double): String {
        // Treats percent as a fraction: 0.456 becomes 45.6, rounds to 46 and prints as 46%.
        return String.format("%d%%", (percent * 100).roundToInt())
    }

    /**
     * Chooses the bar drawable, its alpha and the percent text colour for the selected option or
     * the others; both the animated and the direct paths call it before the bar is sized.
     */
    private fun setProgressViewBg(isSelected: Boolean) {
        if (isSelected) {
            (findCachedView(R.id.progress_bg) as ProgressBar).alpha = 0.45f
            (findCachedView(R.id.progress_bg) as ProgressBar).progressDrawable =
                ContextCompat.getDrawable(context, R.drawable.z2)
            (findCachedView(R.id.percent_text) as SSTextView).setTextColor(ContextCompat.getColor(context, R.color.x))
            (findCachedView(R.id.progress_layout) as LinearLayout).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.progress_bg) as ProgressBar).alpha = 1f
            (findCachedView(R.id.progress_bg) as ProgressBar).progressDrawable =
                ContextCompat.getDrawable(context, R.drawable.z1)
            (findCachedView(R.id.percent_text) as SSTextView).setTextColor(ContextCompat.getColor(context, R.color.r))
            (findCachedView(R.id.progress_bg) as ProgressBar).visibility = View.VISIBLE
        }
    }

    fun playPollAnimation(percent: Double, isSelected: Boolean) {
        // Makes the animation play at most once per bind, since the state is set to POLLED at the
        // end of this method.
        if (mCurState != State.NOT_POLL) {
            return
        }

        findCachedView(R.id.image_check).visibility = View.GONE
        (findCachedView(R.id.progress_layout) as LinearLayout).visibility = View.VISIBLE
        setProgressViewBg(isSelected)

        (findCachedView(R.id.percent_text)as SSTextView).text = formatPercent(percent)

        // Bar length for 100% is the screen width minus the image width, 105dp and the repost
        // margin. At 1080px, density 3 and no repost, that is 1080 - 405 - 315 = 360px.
        val maxProgress = DimenUtils.getScreenWidth(context) - getImageWidth()
        val fullLength = maxProgress - DimenUtils.dpToPx(context, 105) - if (repost) DimensionUtils.dpToPx(24, context) else 0f
        // Lifts the unpolled option text by 16dp while the percent text fades in; both run
        // together in pollAnimatorSet.
        val animator = ValueAnimator.ofFloat(0f, DimensionUtils.dpToPx(-16, context).toFloat())
        animator.addUpdateListener {
            val translationY = it.animatedValue as? Float ?: return@addUpdateListener
            findCachedView(R.id.not_poll_content_text).translationY = translationY
        }

        // Uses the same formula as updateProgressState, so animated and directly bound rows end at
        // the same width; 50% of 360px gives 36 + 180 = 216px.
        val finalProgressWidth = if (percent <= 0) {
            minProgressWidth
        } else {
            minProgressWidth + (fullLength * percent).toInt()
        }

        (findCachedView(R.id.progress_bg) as ProgressBar).layoutParams.width = finalProgressWidth
        (findCachedView(R.id.progress_bg)as ProgressBar).requestLayout()
        (findCachedView(R.id.not_poll_content_text) as SSTextView).visibility = View.VISIBLE

        val finalWidth = finalProgressWidth

        (findCachedView(R.id.progress_bg) as ProgressBar).post {
            // Animates a pixel width from 1dp to finalWidth and maps it to a percent of
            // finalWidth. The view already has its final size, so only the drawn fill grows, from
            // nearly empty to 100.
            val progressAnimator = ValueAnimator.ofInt(DimenUtils.dpToPx(1).toInt(), finalWidth).setDuration(ANIMATION_DURATION)
            progressAnimator.addUpdateListener {
                val animatedWidth = it.animatedValue as? Int ?: return@addUpdateListener
                // Skips the update when finalWidth is 0, so there is no division by zero.
                if (finalWidth != 0) {
                    (findCachedView(R.id.progress_bg) as ProgressBar).progress = (animatedWidth.toDouble() / finalWidth * 100).toInt()
                }
            }

            val alphaAnimator = ObjectAnimator.ofFloat(findCachedView(R.id.percent_text), "alpha", 0f, 1f)
            val showTextAnimDelay: Long = 100
            // The bar starts 100ms after the text lift and fade begin, and fills linearly over
            // 400ms.
            progressAnimator.startDelay = showTextAnimDelay
            progressAnimator.duration = ANIMATION_DURATION
            progressAnimator.interpolator = LinearInterpolator()
            val pollAnimatorSet = AnimatorSet()
            pollAnimatorSet.playTogether(animator, alphaAnimator)
            pollAnimatorSet.setDuration(ANIMATION_DURATION)
            progressAnimator.start()
            pollAnimatorSet.start()
        }
        mCurState = State.POLLED
    }

    private fun updateProgressState(percent: Double, isSelect: Boolean, position: Int) {
        // first update progress view background
        setProgressViewBg(isSelect)

        // Sets every view to its final state without animation, so values left from an earlier
        // bind or animation are overwritten.
        when (mCurState) {
            State.POLLED -> {
                // Shows the finished bar at progress 100, with the same width formula as
                // playPollAnimation, and hides the check image.
                findCachedView(R.id.image_check).alpha = 0f
                findCachedView(R.id.image_check).visibility = View.INVISIBLE
                findCachedView(R.id.percent_text).alpha = 1f
                (findCachedView(R.id.progress_layout) as LinearLayout).visibility = View.VISIBLE
                findCachedView(R.id.not_poll_content_text).visibility = View.INVISIBLE
                findCachedView(R.id.content_text).visibility = View.VISIBLE
                val maxProgress = DimenUtils.getScreenWidth(context) - getImageWidth()
                val fullLength = maxProgress - DimenUtils.dpToPx(context, 105) - if (repost) DimensionUtils.dpToPx(24, context) else 0f
                if (percent <= 0) {
                    findCachedView(R.id.progress_bg).layoutParams.width = minProgressWidth
                } else {
                    findCachedView(R.id.progress_bg).layoutParams.width = minProgressWidth + (fullLength * percent).toInt()
                }
                (findCachedView(R.id.progress_bg) as ProgressBar).progress = 100
                findCachedView(R.id.progress_bg).requestLayout()
            }
            // Undoes what playPollAnimation changed: resets the 16dp lift, hides the percent text
            // and collapses the bar to width 0.
            State.NOT_POLL -> {
                findCachedView(R.id.image_check).alpha = 1f
                findCachedView(R.id.percent_text).alpha = 0f
                findCachedView(R.id.not_poll_content_text).translationY = 0f
                findCachedView(R.id.not_poll_content_text).visibility = View.VISIBLE
                findCachedView(R.id.content_text).visibility = View.INVISIBLE
                findCachedView(R.id.image_check).visibility = View.VISIBLE
                findCachedView(R.id.progress_bg).layoutParams.width = 0
                findCachedView(R.id.progress_bg).requestLayout()
                (findCachedView(R.id.progress_layout) as LinearLayout).visibility = View.GONE
            }
        }
    }

    /**
     * totalCounts is passed on as the option's fraction of votes; formatPercent turns it into text
     * and it sets the bar ratio. lastPosition goes on to updateProgressState.
     */
    fun bind(pollInfo: PollData, optionInfo: OptionInfo, position: Int, totalCounts: Double, lastPosition: Int) {
        mCurState = if (pollInfo.isPolled) {
            State.POLLED
        } else {
            State.NOT_POLL
        }
        // Stores position in the view's tag.
        tag = position

        (findCachedView(R.id.content_text) as SSTextView).text = optionInfo.text
        (findCachedView(R.id.not_poll_content_text) as SSTextView).text = optionInfo.text
        (findCachedView(R.id.percent_text) as SSTextView).text = formatPercent(totalCounts)

        updateProgressState(totalCounts, optionInfo.selected, lastPosition)
    }

    init {
        inflate(context, R.layout.h3, this)
    }

    fun getImageView(): View = findCachedView(R.id.image) as SSImageView

    /**
     * This field is initialized after the init block runs, so a view lookup during init would have
     * its cache reset to null here.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Returns a child by id and creates the map on first use. requireViewById throws if the id is
     * missing, and each view it finds is stored so later calls skip the search.
     */
    private fun findCachedView(id: Int): View {
        val cache = viewCache ?: HashMap<Int, View>().also {
            viewCache = it
        }
        return cache.getOrPut(id) {
            requireViewById<View>(id)
        }
    }

    companion object {
        /**
         * Length in milliseconds of the bar fill and of the text lift-and-fade animations.
         */
        private const val ANIMATION_DURATION: Long = 400
    }

}
