/*
 * Debounced edit-label handler bound to one item: for a non-null view it hands that item to the
 * adapter listener's onEditClick, at the default debounce interval.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import android.view.View
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.ss.android.uilib.DebouncedClickListener

class EditClickListener(
        private val adapter: UgcMediaAdapter,
        private val item: EffectMediaItem
) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
    override fun doClick(view: View?) {
        if (view != null) {
            adapter.onActionListener.onEditClick(item)
        }
    }
}
