/*
 * Handles the close button. For a non-null clicked view, it hides the soft keyboard for the text
 * input when that input is present, then goes back through the activity without writing anything
 * to the view model.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.DimensionUtils
import kotlinx.android.synthetic.main.fragment_ugc_pictures_edit_add_words.*

class CloseClickListener(
        private val fragment: UgcPicturesEditAddWordsFragment
) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
    override fun doClick(v: View?) {
        v?.let {
            fragment.ugc_pictures_edit_add_text_input_et?.let {
                DimensionUtils.hideKeyboard(it)
            }
            fragment.activity?.onBackPressed()
        }
    }
}
