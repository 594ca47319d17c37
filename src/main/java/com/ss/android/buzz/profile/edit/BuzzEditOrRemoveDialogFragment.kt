package com.ss.android.buzz.profile.edit

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ss.android.buzz.login.phone.BirthdayFormatter
import id.co.quavinia.R

/**
 * Edits or removes one profile value (the birthday, "enter_from"): the "input" argument stands in
 * a text field; save hands the field's text to the listener, remove hands it an empty one.
 */
class BuzzEditOrRemoveDialogFragment : DialogFragment() {

    private var onPick: ((String) -> Unit)? = null

    fun setOnPickListener(listener: (String) -> Unit) {
        onPick = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val field = EditText(requireContext()).apply {
            hint = "yyyy-MM-dd"
            setText(arguments?.getString("input") ?: "")
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.kr)
            .setView(field)
            .setPositiveButton(R.string.profile_edit_save) { _, _ ->
                onPick?.invoke(BirthdayFormatter.format(field.text.toString()))
            }
            .setNegativeButton(R.string.profile_edit_remove) { _, _ -> onPick?.invoke("") }
            .create()
    }
}
