/*
 * Handles the confirm button. It takes the text input's current text and its scale, rotation and
 * translation, plus the fragment's selected word and category. It stores them as the view model's
 * poem value and then goes back through the activity.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View
import com.bytedance.i18n.ugc.pictures.model.UgcEditedPoemInfo as EditedPoemInfo
import com.bytedance.i18n.ugc.pictures.model.TextStyle
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.android.synthetic.main.fragment_ugc_pictures_edit_add_words.*

class ConfirmClickListener(
        private val fragment: UgcPicturesEditAddWordsFragment
) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
    override fun doClick(v: View?) {
        v?.let {
            fragment.ugc_pictures_edit_add_text_input_et?.let {
                fragment.poemViewModel.apply {
                    // Only scaleX is captured, so any separate vertical scale is not kept. Blank
                    // text is still stored here, and the fragment's poem observer skips blank text
                    // when it reacts.
                    poem.value = EditedPoemInfo(
                            it.text.toString(),
                            fragment.selectedWord,
                            fragment.selectedCategory,
                            TextStyle(it.scaleX, it.rotation, it.translationX, it.translationY)
                    )
                }
                fragment.activity?.onBackPressed()
            }
        }
    }
}
