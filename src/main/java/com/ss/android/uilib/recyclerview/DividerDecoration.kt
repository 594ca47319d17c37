/*
 * Item decoration that draws dividers either as a solid colour with a dp thickness or as an inset
 * drawable resource. The primary constructor's init block always installs the colour drawable. The
 * secondary constructor's body runs afterwards, replacing that drawable and setting drawLast,
 * which getItemOffsets reads to leave no gap after the last item.
 */
package com.ss.android.uilib.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration
/**
 * A non-zero element is used as the ARGB colour directly. colorRes is resolved only when element
 * is 0, and dividerWidthDp sets the thickness across the list direction.
 */
constructor(context: Context, orientation: Int,
                          @ColorInt element: Int = 0,
                          @ColorRes colorRes: Int = 0,
                          dividerWidthDp: Float = 0f)
    : DividerItemDecoration(context, orientation) {

    companion object {}

    // false: no divider after the last item
    private var drawLast = true

    /**
     * A divider drawn with the drawable, inset by startDp and endDp; after the last item too when
     * drawLast.
     */
    constructor(context: Context, @DrawableRes drawableRes: Int, startDp: Int, endDp: Int, drawLast: Boolean) :
        this(context, DividerItemDecoration.VERTICAL) {
        // Converts the dp insets to pixels; for example, startDp 16 at density 2.5 gives a 40 px
        // start inset.
        val density = context.resources.displayMetrics.density
        // If the resource cannot be loaded, the drawable installed by init stays in place; it has
        // colour 0 and width 0 because this constructor passes the defaults.
        ContextCompat.getDrawable(context, drawableRes)?.let {
            setDrawable(InsetDrawable(it, (startDp * density).toInt(), 0, (endDp * density).toInt(), 0))
        }
        this.drawLast = drawLast
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // state.itemCount is the adapter count for this layout pass. An empty rect for the last
        // item reserves no divider space below it.
        if (!drawLast && parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.setEmpty()
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    init {
        // For example, 1 dp at density 3 gives 3f, which the intrinsic size methods truncate to 3
        // px.
        val dividerWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidthDp, context.resources.displayMetrics)
        var color = element
        if (color == 0 && colorRes != 0) {
            // context.getColor needs API 23; older versions use the Resources call instead.
            color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
                return PixelFormat.TRANSLUCENT
            }

            // In a VERTICAL list the divider sits between rows, so its thickness is the height. In
            // the other orientation the base Drawable value of -1 applies, meaning no intrinsic
            // size.
            override fun getIntrinsicHeight(): Int {
                return if (orientation == DividerItemDecoration.VERTICAL) dividerWidthPx.toInt() else super.getIntrinsicHeight()
            }

            override fun getIntrinsicWidth(): Int {
                return if (orientation == DividerItemDecoration.HORIZONTAL) dividerWidthPx.toInt() else super.getIntrinsicWidth()
            }
        }
        setDrawable(drawable)
    }
}
