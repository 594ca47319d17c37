/*
 * A CoordinatorLayout that paints a PlaceHolderDrawable across its full size, behind its children,
 * until togglePlaceholder(false) is called. onLayout sizes the drawable to the view and turns
 * drawing on.
 */
package com.ss.android.article.ugc.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * 逻辑和PlaceHolderRecyclerView是一样的，如果要改，注意是否跟PlaceHolderRecyclerView一起改
 */
class PlaceHolderCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {
    private var placeholder: PlaceHolderDrawable = PlaceHolderDrawable()
    private var showPlaceholder: Boolean = true

    fun togglePlaceholder(show: Boolean) {
        showPlaceholder = show
        // Invalidating redraws the view so the new flag takes effect on the next frame.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showPlaceholder && canvas != null) {
            placeholder.draw(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        try {
            super.onLayout(changed, left, top, right, bottom)
            // ViewGroups skip onDraw by default; clearing that flag lets the placeholder paint.
            setWillNotDraw(false)
            placeholder.setBounds(0, 0, width, height)
        } catch (e: Exception) {

        }
    }
}
