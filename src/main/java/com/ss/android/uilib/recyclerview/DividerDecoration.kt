package com.ss.android.uilib.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * A divider drawn as a plain rectangle, with its colour and thickness given directly instead of
 * through a theme drawable.
 */
class DividerDecoration
constructor(context: Context, orientation: Int,
                          @ColorInt element: Int = 0,
                          @ColorRes colorRes: Int = 0,
                          dividerWidthDp: Float = 0f)
    : DividerItemDecoration(context, orientation) {

    companion object {}

    init {
        // The width is converted from dp to pixels. For example, 1.5dp at density 2.0 gives 3px.
        // The result is truncated later by toInt.
        val dividerWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidthDp, context.resources.displayMetrics)
        var color = element
        // An explicit colour wins over colorRes. Because 0 means "unset", fully transparent black
        // cannot be passed as element.
        if (color == 0 && colorRes != 0) {
            // Context.getColor exists only from API 23; older devices use the deprecated Resources
            // call.
            color = if (Build.VERSION.SDK_INT >= 23) {
                context.getColor(colorRes)
            } else {
                context.resources.getColor(colorRes)
            }
        }

        // Solid-colour divider whose thickness follows the orientation
        val drawable = object : Drawable() {
            private val paint = Paint().also { it.color = color }

            override fun draw(canvas: Canvas) {
                canvas.drawRect(bounds, paint)
            }

            override fun setAlpha(alpha: Int) {
                paint.alpha = alpha
            }

            override fun setColorFilter(colorFilter: ColorFilter?) {
                paint.colorFilter = colorFilter
            }

            override fun getOpacity(): Int {
                // The colour may carry alpha, so the drawable is reported as translucent.
                return PixelFormat.TRANSLUCENT
            }

            override fun getIntrinsicHeight(): Int {
                // A vertical list stacks rows, so the divider's thickness is its height. The other
                // case falls back to Drawable's default.
                return if (orientation == DividerItemDecoration.VERTICAL) dividerWidthPx.toInt() else super.getIntrinsicHeight()
            }

            override fun getIntrinsicWidth(): Int {
                return if (orientation == DividerItemDecoration.HORIZONTAL) dividerWidthPx.toInt() else super.getIntrinsicWidth()
            }
        }
        setDrawable(drawable)
    }
}
