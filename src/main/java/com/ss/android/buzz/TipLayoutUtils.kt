package com.ss.android.buzz

import com.bytedance.common.utility.UIUtils
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState

/**
 * The size of a user label's icon.
 */
object TipLayoutUtils {
    /**
     * The icon's width in pixels at [heightDp] high, keeping its width to height; square when the
     * tip gives no size.
     */
    fun calcWidth(heightDp: Int, tipData: TipData): Int {
        val height = UIUtils.dip2Px(GlobalState.appContext, heightDp.toFloat())
        if (tipData.iconWidth <= 0 || tipData.iconHeight <= 0) {
            return height.toInt()
        }
        return (height * tipData.iconWidth / tipData.iconHeight).toInt()
    }
}
