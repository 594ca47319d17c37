/*
 * Debounced click handler that opens the add-music panel of the pictures edit page, ignoring
 * clicks with no view.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import com.ss.android.uilib.DebounceClickListener

internal class AddMusicClickListener(
    interval: Long,
    private val activity: UgcPicturesEditActivity
) : DebounceClickListener(interval) {
    override fun onDebounceClick(v: View?) {
        if (v != null) {
            activity.showAddMusicFragment()
        }
    }
}
