package com.bytedance.i18n.business.topic.uicommon.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment

/**
 * A dialog that lets the user scroll through a list of options and pick one. Its arguments:
 * "scroll_select_data_list" (the options), "scroll_select_title", "scroll_select_ok_text",
 * "scroll_select_ok_text_color" (hex, without '#') and "scroll_select_last_option" (the option
 * selected at first). Tapping OK hands the selected position to the select listener; leaving the
 * dialog otherwise calls the cancel listener.
 */
class ScrollSelectDialog : DialogFragment() {
    private var onSelect: ((Int) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    fun setOnSelectListener(listener: (Int) -> Unit) {
        onSelect = listener
    }

    fun setOnCancelListener(listener: () -> Unit) {
        onCancel = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        val options = args.getStringArrayList("scroll_select_data_list") ?: arrayListOf()
        val picker = NumberPicker(requireContext()).apply {
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            wrapSelectorWheel = false
            if (options.isNotEmpty()) {
                minValue = 0
                maxValue = options.size - 1
                displayedValues = options.toTypedArray()
                value = options.indexOf(args.getString("scroll_select_last_option")).coerceAtLeast(0)
            }
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(args.getString("scroll_select_title"))
            .setView(picker)
            .setPositiveButton(args.getString("scroll_select_ok_text")) { _, _ ->
                if (options.isNotEmpty()) {
                    onSelect?.invoke(picker.value)
                }
            }
            .create()
        val color = args.getString("scroll_select_ok_text_color")
        dialog.setOnShowListener {
            try {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.parseColor("#$color"))
            } catch (e: IllegalArgumentException) {
                // Not a colour: the button keeps the theme's.
            }
        }
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel?.invoke()
    }
}
