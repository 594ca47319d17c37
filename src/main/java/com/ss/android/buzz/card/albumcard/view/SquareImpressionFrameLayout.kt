/*
 * Keeps the impression tracking of ImpressionFrameLayout but forces the frame and its children to
 * be square, with the height taken from the measured width.
 */
package com.ss.android.buzz.card.albumcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.article.common.impression.ImpressionFrameLayout

open class SquareImpressionFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImpressionFrameLayout(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize returns the spec size for EXACTLY or AT_MOST and 0 for UNSPECIFIED, so an
        // unspecified width yields a 0x0 cell.
        setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec))

        /* Get the size of the width.  */
        val childWidthSize = measuredWidth
        /* Set the height based on the width.  */
        val childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY)
        // Passes the width spec for both axes, so an exact width of 360 makes the frame and its
        // children 360 by 360.
        super.onMeasure(childHeightMeasureSpec, childHeightMeasureSpec)
    }
}
