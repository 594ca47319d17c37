package com.ss.android.guide

import com.bytedance.i18n.calloflayer.core.d.ViewItem

/**
 * A ViewItem for guides that also reports visibility, hides itself and exposes its offsets.
 */
interface GuideDisplay : ViewItem {

    /**
     * true if the view is showing.
     */
    fun isShowing(): Boolean

    /**
     * Hide view to next item.
     */
    fun hide2()

    /**
     * Hide only if it is showing.
     */
    fun tryHide()

    /**
     * 横向偏移量
     * @return 横向偏移量
     */
    fun getOffsetX(): Int

    /**
     * 竖向偏移量
     * @return 竖向偏移量
     */
    fun getOffsetY(): Int
}
