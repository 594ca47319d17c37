/*
 * Overlays a translucent black pie wedge on the image while progress is below 100. The wedge
 * covers the unfinished share and fits the view's visible rect, and each changed progress value
 * forces a redraw.
 */
package com.bytedance.i18n.ugc.publish.background.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import com.ss.android.uilib.base.SSImageView
import kotlin.properties.Delegates

/**
 * 加载背景时有个圆形的阴影
 */
class SSImageViewWithRoundShadow constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : SSImageView(context, attrs, defStyleAttr) {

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

  private val arcBounds = RectF()

  private val visibleRect = Rect()

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    if (progress != 100) {
      // Progress 25 gives start 0 (three o'clock) and sweep 270, covering the last three quarters
      // clockwise back to twelve.
      val startAngle = progress * 3.6F - 90
      val sweepAngle = (100 - progress) * 3.6F

      getLocalVisibleRect(visibleRect)
      arcBounds.set(visibleRect)

      canvas?.drawArc(arcBounds, startAngle, sweepAngle, true, paint)
    }
  }

}
