/*
 * Finishes the hosting activity when the debounced back button is clicked with a non-null view.
 */
package com.bytedance.i18n.lynx.page

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class BackButtonListener(interval: Long, val fragment: LynxFragment) :
    DebouncedClickListener(interval){
    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            fragment.requireActivity().finish()
        }
    }
}
