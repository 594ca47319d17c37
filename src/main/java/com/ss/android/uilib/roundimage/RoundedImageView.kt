package com.ss.android.uilib.roundimage

import android.content.Context
import android.util.AttributeSet
import com.ss.android.uilib.base.SSImageView

/**
 * An image view whose pictures load with rounded corners (4dp).
 */
open class RoundedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SSImageView(context, attrs, defStyleAttr) {
    init {
        roundedCorner(4 * resources.displayMetrics.density)
    }
}
