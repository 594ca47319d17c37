/*
 * Debounced click handler for the next button that starts the activity's publish flow; the
 * activity installs it with its own fixed interval.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import com.ss.android.uilib.DebounceClickListener

internal class NextClickListener(
    interval: Long,
    private val activity: UgcPicturesEditActivity
) : DebounceClickListener(interval) {

    override fun onDebounceClick(v: View?) {
        if (v != null) {
            activity.publish()
        }
    }
}
