/*
 * Debounced add-cell click handler: for a non-null view it calls onAddClick on the adapter's
 * listener, using the interval passed in.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class AddClickListener(
        interval: Long,
        private val adapter: UgcMediaAdapter
) : DebouncedClickListener(interval) {
    override fun doClick(view: View?) {
        if (view != null) {
            adapter.onActionListener.onAddClick()
        }
    }
}
