/*
 * Animates a circular reveal by clipping a View's canvas to a circle whose radius an
 * ObjectAnimator drives through the "radius" property. startRevealAnim only records the center
 * settings and a pending AnimationProperties, then posts an invalidate. The next visible
 * beforeDraw turns that pending entry into the animator, running from 0 to the view diagonal, or
 * back for reverse. Every radius change invalidates the view, so each frame re-clips. The owning
 * view must call beforeDraw before drawing its content and afterDraw after it, on the same canvas.
 * The view is held weakly.
 */
package com.ss.android.buzz.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.Path
import android.os.Build
import android.view.Gravity
import android.view.View

import java.lang.ref.WeakReference

/**
 * 通过圆形裁剪画布实现 View 的揭露动画，绘制前后分别调用 [beforeDraw] 和 [afterDraw]
 */
class RevealHelper(view: View) : WeakReference<View>(view) {


    /**
     * Offsets are measured from the edge that centerGravity selects, or shift the midpoint for the
     * center gravities.
     */
    private var offsetX = 0f
    private var offsetY = 0f

    // 由 ObjectAnimator 通过 "radius" 属性名反射调用
    var radius = 0f
        set(value) {
            // Once the view is gone, the value is only stored and nothing is invalidated.
            val view = get() ?: run {
                field = value
                return
            }
            // An unchanged value normally does nothing, but while a pending animation is unstarted
            // it still invalidates. This lets the draw that starts the animation happen, for
            // example when startRevealAnim sets 0 over 0.
            if (field == value) {
                if (pendingAnim?.started == false) {
                    view.invalidate()
                }
                return
            }
            field = value

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.postInvalidateOnAnimation()
            } else {
                view.postInvalidate()
            }
        }

    private var centerGravity = Gravity.TOP or Gravity.START

    private val centerX: Float
        get() {
            // From API 17, START and END are resolved to LEFT or RIGHT using the layout direction.
            // Width is halved as an integer. Example: width 201 with CENTER_HORIZONTAL and offsetX
            // 10 gives 110; RIGHT with offsetX 10 gives 191.
            val centerGravity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Gravity.getAbsoluteGravity(centerGravity, get()!!.layoutDirection)
            } else {
                centerGravity
            }
            return when (centerGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL -> offsetX + get()!!.width / 2
                Gravity.RIGHT -> get()!!.width - offsetX
                else -> offsetX
            }
        }

    private val centerY: Float
        get() {
            val centerGravity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Gravity.getAbsoluteGravity(centerGravity, get()!!.layoutDirection)
            } else {
                centerGravity
            }
            return when (centerGravity and Gravity.VERTICAL_GRAVITY_MASK) {
                // BOTTOM measures offsetY upward from the bottom edge. TOP or no vertical gravity
                // measures it from the top.
                Gravity.CENTER_VERTICAL -> offsetY + get()!!.height / 2
                Gravity.BOTTOM -> get()!!.height - offsetY
                else -> offsetY
            }
        }

    private var pendingAnim: AnimationProperties? = null

    private var currentAnim: ObjectAnimator? = null

    private val path = Path()


    fun beforeDraw(canvas: Canvas) {
        // An invisible view neither clips nor starts its pending animation; that waits for a
        // visible draw.
        if (get()!!.visibility != View.VISIBLE) {
            return
        }
        checkAnimation()
        currentAnim?.let { anim ->
            if (anim.isStarted) {
                val x = centerX
                val y = centerY
                val radius = if (radius >= 0) radius else 0f
                path.reset()
                path.addCircle(x, y, radius, Path.Direction.CW)
                // The save count pairs this clip with afterDraw. It stays -1 when no clip was
                // applied, so afterDraw does nothing.
                saveCount = canvas.save()
                canvas.clipPath(path)
            }
        }
    }

    private var saveCount = -1
    fun afterDraw(canvas: Canvas) {
        if (saveCount != -1) {
            canvas.restoreToCount(saveCount)
            saveCount = -1
        }
    }

    private fun checkAnimation() {
        val pending = pendingAnim
        if (pending == null || pending.started) {
            return
        }
        // Marking the entry started first means each startRevealAnim call creates at most one
        // animator. Any animator still running is cancelled before it is replaced.
        pending.started = true
        currentAnim?.cancel()

        // The diagonal covers the whole view from any center inside it. Example: 300 by 400 gives
        // 500.
        val finalRadius =
            Math.hypot(get()!!.width.toDouble(), get()!!.height.toDouble()).toFloat()


        // The radius jumps to the start value first, so the first clipped frame matches the
        // animator's start.
        val animator = if (pending.reverse) {
            radius = finalRadius
            ObjectAnimator.ofFloat(this, "radius", finalRadius, 0f)
        } else {
            radius = 0f
            ObjectAnimator.ofFloat(this, "radius", 0f, finalRadius)
        }
        currentAnim = animator
        animator.apply {
            duration = pending.duration
            pending.listener?.let {
                addListener(it)
            }
            startDelay = pending.startDelay
            start()
        }
    }


    /**
     * started is the only mutable field; checkAnimation sets it to true once the animator is
     * created.
     */
    data class AnimationProperties(
        val reverse: Boolean = false,
        val duration: Long = 1000L,
        val startDelay: Long = 0L,
        val listener: Animator.AnimatorListener? = null,
        var started: Boolean = false
    )

    fun startRevealAnim(
        centerGravity: Int = Gravity.TOP or Gravity.LEFT,
        offsetX: Float = 0f,
        offsetY: Float = 0f,
        duration: Long = 1000L,
        startDelay: Long = 0L,
        listener: Animator.AnimatorListener? = null,
        reverse: Boolean = false
    ) {
        this.centerGravity = centerGravity

        this.offsetX = offsetX
        this.offsetY = offsetY

        /**
         * Resetting to 0 goes through the setter, which invalidates even when the radius is
         * already 0 while a pending animation exists.
         */
        radius = 0f

        pendingAnim = AnimationProperties(reverse, duration, startDelay, listener)

        get()?.postInvalidate()
    }


}
