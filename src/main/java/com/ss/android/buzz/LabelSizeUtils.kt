package com.ss.android.buzz

import com.ss.android.uilib.util.DimenUtils

/**
 * The width in pixels of a label icon shown at a given height (dp), keeping the icon's proportions;
 * an icon without a size is square.
 */
object LabelSizeUtils {

    fun getWidth(heightDp: Int, tip: TipData): Int {
        val height = DimenUtils.dpToPx(heightDp)
        if (tip.iconWidth <= 0 || tip.iconHeight <= 0) {
            return height.toInt()
        }
        return (height * tip.iconWidth / tip.iconHeight).toInt()
    }
}
