/*
 * Debounced thumbnail click handler: for a non-null view it sends the item to onEditClick when the
 * adapter reports the media displayable, and to onSelectClick otherwise.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import android.view.View
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.ss.android.uilib.DebouncedClickListener

class SelectClickListener(
        private val adapter: UgcMediaAdapter,
        private val item: EffectMediaItem
) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
    override fun doClick(view: View?) {
        if (view != null) {
            if (adapter.isItemDisplayable(item.mediaItem)) {
                adapter.onActionListener.onEditClick(item)
            } else {
                adapter.onActionListener.onSelectClick(item)
            }
        }
    }
}
