/*
 * Debounced listener for the resend button that runs its action and skips clicks whose view is
 * null.
 */
package com.ss.android.application.social.view

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class ResendClickListener(private val action: () -> Unit, lastClickTime: Long) :
    DebouncedClickListener(lastClickTime) {
    override fun doClick(v: View?) {
        if (v != null) {
            action()
        }
    }
}
