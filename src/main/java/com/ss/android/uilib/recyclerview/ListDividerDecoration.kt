package com.ss.android.uilib.recyclerview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.DividerItemDecoration
import com.ss.android.uilib.util.DimenUtils
import kotlin.math.roundToInt

/**
 * The line between the rows of a vertical settings list: half a dp of light grey.
 */
class ListDividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL) {
    init {
        setDrawable(GradientDrawable().apply {
            setColor(0xFFE8E8E8.toInt())
            setSize(0, DimenUtils.dpToPx(context, 0.5f).roundToInt().coerceAtLeast(1))
        })
    }
}
