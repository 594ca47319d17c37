/*
 * Shows the soft keyboard when the clicked view already holds focus. A click on a view without
 * focus does nothing.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.DimensionUtils

class FocusClearClickListener() : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
    override fun doClick(v: View?) {
        v?.let {
            if (it.hasFocus()) {
                DimensionUtils.showSoftKeyboard(it)
            }
        }
    }
}
