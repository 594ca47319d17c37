/*
 * Debounced click handler for the area around the dialog box: any click that carries a non-null
 * view dismisses the dialog it was given.
 */
package com.bytedance.i18n.business.topic.uicommon.dialog

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class OuterClickListener(
    private val interval: Long,
    debounceInterval: Long,
    private val dialog: BuzzTopicDescDetailDialog
): DebouncedClickListener(debounceInterval) {

  override fun doClick(v: View?) {
    v?.let{
      dialog.dismiss()
    }
  }
}
