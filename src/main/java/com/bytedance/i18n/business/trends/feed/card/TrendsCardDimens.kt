package com.bytedance.i18n.business.trends.feed.card

import android.content.res.Resources

/**
 * The top card's hot word cards: their margin (px) and the cover's corner radius (px), 8dp each.
 */
object TrendsCardDimens {
    val horizontalMargin: Int
        get() = (8 * Resources.getSystem().displayMetrics.density).toInt()

    val cornerRadius: Float
        get() = 8 * Resources.getSystem().displayMetrics.density
}
