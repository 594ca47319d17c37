/*
 * Restores the activity window to full opacity when the close popup is dismissed, undoing its 0.5
 * dim.
 */
package com.ss.android.football.feed.matchcard.card

import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity

class PopupDismissListener(private val activity: FragmentActivity)  : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        val lp = activity.window.attributes
        lp.alpha = 1.0f
        activity.window.attributes = lp
    }
}
