/*
 * Debounced back-button listener that calls its action with false and ignores clicks that have no
 * view.
 */
package com.ss.android.application.social.view

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class BackClickListener(private val action: (Boolean) -> Unit, lastClickTime: Long) :
    DebouncedClickListener(lastClickTime) {
    override fun doClick(v: View?) {
        if (v != null) {
            action(false)
        }
    }
}
