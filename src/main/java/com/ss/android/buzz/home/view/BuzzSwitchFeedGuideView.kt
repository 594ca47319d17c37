/*
 * Guide overlay that inflates its own layout. startAnimation fades the view in, slides the finger
 * image across twice, then fades out and hides it. During each slide, every animation frame
 * recomputes a rounded transparent-to-white strip trailing the finger, which onDraw paints. A
 * touch down or move stops the sequence and hides the view at once.
 */
package com.ss.android.buzz.home.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import com.bytedance.common.utility.ScreenUtils
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class BuzzSwitchFeedGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.buzz_switch_feed_guide_view, this)
    }

    /**
     * Rect and paint are reused for every frame; only the shader is replaced in drawGradient.
     */
    private val gradientRect: RectF = RectF()

    private val gradientPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val gradientStartColor: Int = Color.TRANSPARENT

    private val gradientEndColor: Int = Color.WHITE

    /**
     * Strip bounds in pixels, written by updateGradient and read by drawGradient. All four are
     * zero until the first finger frame, so earlier draws produce an empty rect.
     */
    private var gradientLeft = 0f

    private var gradientRight = 0f

    private var gradientTop = 0f

    private var gradientBottom = 0f

    private val startOffset = DimensionUtils.dpToPx(32, context).toInt()
    private val endOffset = DimensionUtils.dpToPx(96, context).toInt()

    private val cornerRadius = DimensionUtils.dpToPx(10, context).toInt()

    private val fingerOffsetX = DimensionUtils.dpToPx(80, context)

    /**
     * End translationX of the finger: screen width minus 48dp and 93dp. For example, on a 1080px
     * screen at density 3 it is 1080 − 144 − 279 = 657px.
     */
    private val travelDistance = ScreenUtils.getScreenWidth(context) - DimensionUtils.dpToPx(48, context) - DimensionUtils.dpToPx(93, context)

    private var animatorSet: AnimatorSet? = null

    private fun getLinearGradientColors() = intArrayOf(gradientStartColor, gradientEndColor)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawGradient(canvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touch down or move stops the running guide and hides the view; the event then goes to
        // FrameLayout's default handling.
        if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE) {
            animatorSet?.cancel()
            visibility = View.GONE
        }

        return super.onTouchEvent(event)
    }

    /**
     * progress is the strip width in pixels. The right edge is the finger's current translationX
     * plus 65, and the left edge sits progress pixels behind it. invalidate schedules onDraw with
     * the new bounds.
     */
    private fun updateGradient(progress: Float) {
        val image = requireViewById<SSImageView>(R.id.iv_finger)
        gradientRight = 65 + image.translationX
        gradientLeft = gradientRight - progress
        // Top is fixed at 40 plus fingerOffsetX and the height equals cornerRadius, so only the
        // horizontal bounds change during the animation.
        gradientTop = 40 + fingerOffsetX
        gradientBottom = gradientTop + cornerRadius
        invalidate()
    }

    private fun drawGradient(canvas: Canvas?) {
        // A new gradient is built on every draw so the fade spans the current bounds, running from
        // the rect's top-left to its bottom-right corner; CLAMP repeats the end colours beyond
        // them.
        val gradient = LinearGradient(
            gradientLeft, gradientTop, gradientRight, gradientBottom, getLinearGradientColors(),
            null, Shader.TileMode.CLAMP
        )
        gradientRect.set(gradientLeft, gradientTop, gradientRight, gradientBottom)
        gradientPaint.shader = gradient
        // The corner radius is half the strip height, giving fully rounded ends.
        canvas?.drawRoundRect(gradientRect, cornerRadius / 2f, cornerRadius / 2f, gradientPaint)
    }

    /**
     * Fades alpha from 1 to 0 over 300 ms and hides the view whether the fade ends or is
     * cancelled; it runs only from the sequence's end listener.
     */
    private fun fadeOut() {
        val anim = ObjectAnimator()
        anim.target = this
        anim.duration = 300
        anim.setFloatValues(1f, 0f)
        anim.setPropertyName("alpha")
        anim.doOnCancel {
            visibility = View.GONE
        }
        anim.doOnEnd {
            visibility = View.GONE
        }

        anim.start()
    }

    /**
     * Each pass moves the finger image's translationX from fingerOffsetX to travelDistance over
     * 1000 ms after startDelay, and calls updateGradient on every frame.
     */
    private fun createFingerAnimator(startDelay: Long): ObjectAnimator {
        val objectAnimator = ObjectAnimator()
        objectAnimator.target = findViewById<SSImageView>(R.id.iv_finger)
        objectAnimator.duration = 1000
        objectAnimator.setFloatValues(fingerOffsetX, travelDistance)
        objectAnimator.setPropertyName("translationX")
        objectAnimator.startDelay = startDelay
        objectAnimator.addUpdateListener {
            (it?.animatedValue as? Float)?.let { value ->
                // the gradient grows from startOffset to endOffset as the finger moves
                val percent = value / travelDistance
                updateGradient(startOffset + percent * (endOffset - startOffset))
            }
        }
        return objectAnimator
    }

    /**
     * Plays a 300 ms fade-in, then two finger passes, the second after an extra 500 ms delay.
     */
    fun startAnimation() {
        val anim = ObjectAnimator()
        anim.target = this
        anim.duration = 300
        anim.setFloatValues(0f, 1f)
        anim.setPropertyName("alpha")


        val animatorSet = AnimatorSet()
        // The AnimatorSet's interpolator is applied to each child animator, so the fade and both
        // passes all accelerate.
        animatorSet.interpolator = AccelerateInterpolator()
        animatorSet.playSequentially(
            anim,
            createFingerAnimator(0L),
            createFingerAnimator(500L)
        )
        // A cancel from a touch hides the view at once; a normal finish fades it out instead.
        animatorSet.doOnCancel {
            visibility = View.GONE
        }
        animatorSet.doOnEnd {
            fadeOut()
        }
        animatorSet.start()

        // Stored so onTouchEvent can cancel the running sequence.
        this.animatorSet = animatorSet
    }
}
