/*
 * Draws the same shrinking translucent pie wedge as a standalone view, sized so the circle covers
 * the whole view and hidden at progress 0 as well as 100. Progress changes redraw the view, and
 * setProgressWithAnimation cancels any held animator before setting the value.
 */
package com.bytedance.i18n.ugc.publish.background.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.properties.Delegates

class UgcWordBgLoadingView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  private val paint by lazy {
    Paint().apply {
      color = Color.rgb(0, 0, 0)
      alpha = 178
    }
  }

  var progress by Delegates.observable(100) { _, old, new ->
    if (old != new) {
      invalidate()
    }
  }

  private var animator: ObjectAnimator? = null

  private val arcBounds = RectF()

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    if (progress != 100 && progress != 0) {
      val startAngle = progress * 3.6F - 90
      val sweepAngle = (100 - progress) * 3.6F

      // The radius exceeds the half-diagonal, so the wedge reaches every corner: width 100 and
      // height 60 give radius 80 against a corner distance near 58.
      val radius = (width + height) / 2F
      val x = width / 2F
      val y = height / 2F
      arcBounds.set(x - radius, y - radius, x + radius, y + radius)

      canvas?.drawArc(arcBounds, startAngle, sweepAngle, true, paint)
    }
  }

  fun setProgressWithAnimation(value: Int, animate: Boolean) {
    if (animate) {
      animator?.cancel()
    }
    progress = value
  }
}
