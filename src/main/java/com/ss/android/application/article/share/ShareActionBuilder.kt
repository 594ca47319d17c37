package com.ss.android.application.article.share

import com.ss.android.detailaction.DetailActionCallback
import id.co.quavinia.R

/**
 * The share panel's own actions by code, each with its name and icon: 7 the system share sheet,
 * 19 the more-action dialog, 38 repost, 52 repost with comment.
 */
object ShareActionBuilder {
    @JvmStatic
    fun create(actionType: Int): DetailActionCallback = when (actionType) {
        7 -> PanelAction(actionType, R.string.share_panel_system, R.drawable.share_panel_system)
        19 -> PanelAction(actionType, R.string.r6, R.drawable.share_panel_more)
        38 -> PanelAction(actionType, R.string.ad0, R.drawable.share_panel_repost)
        52 -> PanelAction(actionType, R.string.ad5, R.drawable.share_panel_repost)
        else -> PanelAction(actionType, 0, 0)
    }

    private class PanelAction(private val type: Int, private val textRes: Int, private val iconRes: Int) : DetailActionCallback {
        override fun getActionType(): Int = type

        override fun getTextResId(): Int = textRes

        override fun getIconDrawableResId(): Int = iconRes
    }
}
