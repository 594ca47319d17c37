/*
 * Save-button click handler, debounced by the given interval, that shows the activity's progress
 * dialog and asks its view model to save; null views are ignored.
 */
package com.ss.android.buzz.profile.edit

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class CountDownClickListener(private val delayMillis: Long, intervalMillis: Long, private val activity: BuzzAccountModifyActivity):DebouncedClickListener(intervalMillis){
    override fun doClick(v: View?) {
        if(v != null){
            activity.getProgressDialog().show()
            activity.getViewModel().saveProfile()
        }
    }
}
