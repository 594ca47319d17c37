/*
 * Draws two filled rectangles over the view's full height, their meeting point set by the yes and
 * no counts and eased out from the centre by progress. The setters only store values and none of
 * them redraws, so new counts or a new gap show only at the next draw or through playAnimation,
 * which invalidates on every frame.
 */
package com.bytedance.i18n.business.trends.feed.card.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The PK card's result bar: the yes share (left, orange) and the no share (right, blue) of its
 * width, split by a gap of divide px; playAnimation grows both from the middle.
 */
class PKView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * Both counts start equal, so a bar whose counts are never set splits at the middle.
     */
    private var yesCount = 50f
    private var noCount = 50f
    private var divide = 0f
    /**
     * At 1 the final split is drawn; playAnimation drives it from 0 up to 1 over 300 ms.
     */
    private var progress = 1f
    private val yesPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#ff7641") }
    private val noPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#539FF8") }

    fun setMYesCount(mYesCount: Float) {
        yesCount = mYesCount
    }

    fun setMNoCount(mNoCount: Float) {
        noCount = mNoCount
    }

    fun setDivide(divide: Float) {
        this.divide = divide
    }

    fun playAnimation() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = yesCount + noCount
        // Nothing is drawn when the counts sum to zero or less, which keeps split from dividing by
        // zero.
        if (total <= 0f) return
        val mid = width / 2f
        val split = width * yesCount / total
        // With width 200, yes 30 and no 70, split is 60 and mid is 100, so yesEnd is 100 at
        // progress 0, 80 at 0.5 and 60 at 1.
        val yesEnd = mid + (split - mid) * progress
        canvas.drawRect(0f, 0f, yesEnd - divide / 2, height.toFloat(), yesPaint)
        canvas.drawRect(yesEnd + divide / 2, 0f, width.toFloat(), height.toFloat(), noPaint)
    }
}
