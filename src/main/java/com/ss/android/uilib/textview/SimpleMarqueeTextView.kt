package com.ss.android.uilib.textview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line text that scrolls sideways (marquee) while it is asked to, and ends with an ellipsis
 * otherwise.
 */
class SimpleMarqueeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var showMarque = false

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }

    fun setShowMarque(show: Boolean) {
        if (showMarque == show) return
        showMarque = show
        ellipsize = if (show) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
        marqueeRepeatLimit = -1
        // A marquee only runs on a selected view.
        isSelected = show
    }
}
