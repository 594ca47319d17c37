/*
 * Debounced click handler for the description dialog's close icon: a click that carries a non-null
 * view dismisses the dialog passed in.
 */
package com.bytedance.i18n.business.topic.uicommon.dialog

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class CloseClickListener(
    private val interval: Long,
    debounceInterval: Long,
    private val dialog: BuzzTopicDescDetailDialog
) : DebouncedClickListener(debounceInterval) {

    override fun doClick(v: View?) {
        v?.let {
            dialog.dismiss()
        }
    }
}
