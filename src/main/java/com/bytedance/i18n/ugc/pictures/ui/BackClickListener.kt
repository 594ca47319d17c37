/*
 * Debounced click handler for the back button; it goes through the activity's onBackPressed, so
 * the same exit and pop rules apply.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import com.ss.android.uilib.DebounceClickListener

internal class BackClickListener(
    interval: Long,
    private val activity: UgcPicturesEditActivity
) : DebounceClickListener(interval) {
    override fun onDebounceClick(v: View?) {
        if (v != null) {
            activity.onBackPressed()
        }
    }
}
