package com.bytedance.i18n.dialog.kirby.view.selectedlist

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import id.co.quavinia.R
import kotlinx.android.synthetic.main.kirby_selected_view.view.*

/**
 * One row of the content area's choice list: its text, the check icon of the chosen row and a
 * divider under every row but the last.
 */
class SelectedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.kirby_selected_view, this)
    }

    fun setText(text: String) {
        tv_selected_text.text = text
    }

    fun setIconVisible(visible: Boolean) {
        iv_selected_icon.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun markAsLast() {
        selected_divider.visibility = View.GONE
    }
}
