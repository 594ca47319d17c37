/*
 * A ConstraintLayout that lays out its children in a square whose side is the width it is given,
 * ignoring the height it is offered.
 */
package com.bytedance.testchooser.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

open class SquareConstraintLayout : ConstraintLayout {
    constructor(paramContext: Context) : super(paramContext)

    constructor(paramContext: Context, paramAttributeSet: AttributeSet) : super(paramContext, paramAttributeSet)

    constructor(paramContext: Context, paramAttributeSet: AttributeSet, paramInt: Int) : super(paramContext, paramAttributeSet, paramInt)


    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // 宽高也不用了，根据布局拉伸即可
        setMeasuredDimension(View.getDefaultSize(0, widthSpec), View.getDefaultSize(0, heightSpec))
        // For a width spec of exactly 300 and a height of 500, both specs become exactly 300, so
        // the view ends up 300 by 300; an unspecified width gives a side of 0.
        val childSize = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)
        super.onMeasure(childSize, childSize)
    }
}
