/*
 * Defines the callback that detail-page autoplay strategies receive on page events, plus a helper
 * object with extension functions that strategies import. One function reads the detail-page media
 * setting; the other decides whether a view shows at least half of its height on screen.
 */
package com.ss.android.buzz.detail

import android.graphics.Rect
import android.view.View
import com.ss.android.buzz.BuzzSettings
import com.ss.android.uilib.util.DimenUtils

interface AutoPlayStrategy {

    fun onPageEvent(event: String?)

    object AutoPlayHelper {

        /**
         * Check if the auto play settings is on
         */
        fun AutoPlayStrategy.isAutoPlaySettingOn(): Boolean {
            return BuzzSettings.isDetailPageMediaAutoPause.value == true
        }

        /**
         * Check if the view is half visible
         */
        fun AutoPlayStrategy.isHalfVisible(videoView: View): Boolean {
            val rect = Rect()
            val visible = videoView?.getLocalVisibleRect(rect) == true && videoView.visibility == View.VISIBLE
            val halfHeight = 0.5f
            if (!visible) {
                return false
            }

            val height = videoView.height
            // When the top edge is visible, the top offset and a further 48dp are subtracted from
            // the height. For example, with height 400, top 100 and 48dp at 144px, the ratio is
            // 156/400 = 0.39, so the view is not half visible.
            val visibleRatio = if (rect.top >= 0) {
                (height - rect.top - DimenUtils.dpToPx(videoView.context, 48)) / height.toFloat()
            } else {
                if (1 <= rect.bottom && height >= rect.bottom) {
                    rect.bottom.toFloat() / height
                } else 0f
            }

            return visibleRatio >= halfHeight
        }
    }
}
