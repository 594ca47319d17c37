/*
 * Holds a centred ImageView and swaps its image between the selected and unselected drawables,
 * with every setter ending in setSelectedState. With animation, it chains two view animations on
 * the icon (to the set scale, then back to 1) and runs a ValueAnimator that moves ringProgress
 * from 0 to 1 over three step durations, redrawing on each update. onDraw reads that shared
 * progress to size and fade the ring, drawing only while it is below 1. Because children draw
 * after onDraw, the ring sits beneath the icon.
 */
package com.ss.android.uilib.base

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * An icon that, when selected with animation, shrinks to a scale and grows back while a ring
 * spreads around it.
 */
class AnimationImageWithCircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context)
    private var selectedDrawable: Drawable? = null
    private var unselectedDrawable: Drawable? = null
    private var strokeWidth = 0
    /**
     * Per-step time in ms; the ring takes three steps, so 30 ms steps give a 90 ms ring.
     */
    private var duration = 30L
    private var scale = 1f
    /**
     * Starts at 1, so no ring is drawn before an animation; the animator ends back at 1.
     */
    private var ringProgress = 1f
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    init {
        // A ViewGroup skips onDraw by default; without this the ring would never be drawn.
        setWillNotDraw(false)
        addView(imageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setIconSize(width: Int, height: Int) {
        imageView.layoutParams = LayoutParams(width, height, Gravity.CENTER)
    }

    /**
     * The duration is per step (shrink, grow, ring), in milliseconds.
     */
    fun setCircleStyle(strokeWidth: Int, duration: Int, scale: Float) {
        this.strokeWidth = strokeWidth
        this.duration = duration.toLong()
        this.scale = scale
        ringPaint.strokeWidth = strokeWidth.toFloat()
    }

    fun setImageResources(selectedRes: Int, unselectedRes: Int, animate: Boolean) {
        setDrawables(
            if (unselectedRes > 0) context.getDrawable(unselectedRes) else unselectedDrawable,
            if (selectedRes > 0) context.getDrawable(selectedRes) else selectedDrawable,
            animate
        )
    }

    fun setDrawables(unselected: Drawable?, selected: Drawable?, animate: Boolean) {
        unselectedDrawable = unselected
        selectedDrawable = selected
        // Reapplies the current selection, so new drawables show at once and, when selected with
        // animate set, pop in.
        setSelectedState(isSelected, animate)
    }

    fun setSelectedState(selected: Boolean) {
        setSelectedState(selected, false)
    }

    fun setSelectedState(selected: Boolean, animate: Boolean) {
        isSelected = selected
        imageView.setImageDrawable(if (selected) selectedDrawable else unselectedDrawable)
        if (selected && animate) {
            // withEndAction starts the grow only when the shrink ends, so the icon goes 1, then
            // scale, then 1 over two steps.
            imageView.animate().scaleX(scale).scaleY(scale).setDuration(duration).withEndAction {
                imageView.animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
            }.start()
            ValueAnimator.ofFloat(0f, 1f).apply {
                setDuration(duration * 3)
                addUpdateListener {
                    // Stored for onDraw, which reads it on the redraw this update asks for.
                    ringProgress = it.animatedValue as Float
                    invalidate()
                }
            }.start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (ringProgress < 1f && strokeWidth > 0) {
            // The ring grows to the view's edge and fades as it goes.
            ringPaint.color = 0xFFFF5E5E.toInt()
            // At progress 0.25 the alpha is 191; it reaches 0 as progress nears 1.
            ringPaint.alpha = ((1f - ringProgress) * 255).toInt()
            // Taking off the stroke keeps the ring's outer edge inside the view: in a 100x60 view
            // with stroke 4, the full radius is 28, and the stroke reaches 30 from the centre.
            val radius = (minOf(width, height) - strokeWidth) / 2f * ringProgress
            canvas.drawCircle(width / 2f, height / 2f, radius, ringPaint)
        }
    }
}
