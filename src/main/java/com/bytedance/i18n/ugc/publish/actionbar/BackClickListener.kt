/*
 * Debounced click handler that forwards a back-button click to the hosting activity's back
 * handling.
 */
package com.bytedance.i18n.ugc.publish.actionbar

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class BackClickListener(private val sourceId: Long, interval: Long, private val fragment: ActionBarFragment) : DebouncedClickListener(interval) {
    override fun doClick(v: View?) {
        if (v != null) {
            // Nothing happens if the fragment has no activity.
            fragment.activity?.onBackPressed()
        }
    }
}
