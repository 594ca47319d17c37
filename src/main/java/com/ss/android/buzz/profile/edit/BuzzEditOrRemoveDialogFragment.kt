package com.ss.android.buzz.profile.edit

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.ss.android.buzz.profile.dialog.ProfileDialogFactory
import com.ss.android.buzz.profile.edit.birthday.BirthdayChooseDialogFragment
import com.ss.android.buzz.profile.edit.birthday.BirthdayViewModel
import id.co.quavinia.R

/**
 * Edits or removes one profile value (the birthday, "enter_from"): edit opens the birthday wheels
 * at the "input" argument and hands the chosen date to the listener, remove hands it an empty one.
 */
class BuzzEditOrRemoveDialogFragment : DialogFragment() {

    private var onPick: ((String) -> Unit)? = null

    fun setOnPickListener(listener: (String) -> Unit) {
        onPick = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = arguments?.getString("input") ?: ""
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.kr)
            .setMessage(input)
            .setPositiveButton(R.string.profile_edit_edit) { _, _ -> showBirthdayWheels(input) }
            .setNegativeButton(R.string.profile_edit_remove) { _, _ -> onPick?.invoke("") }
            .create()
    }

    private fun showBirthdayWheels(input: String) {
        val activity = requireActivity()
        val pick = onPick
        // The wheels read their callback from the activity's birthday view model.
        ViewModelProviders.of(activity).get(BirthdayViewModel::class.java).createDialog().value =
            object : ProfileDialogFactory.DialogCallback {
                // Cancel keeps the birthday as it was.
                override fun onConfirm() = Unit

                override fun onOptionSelected(option: String) {
                    pick?.invoke(option)
                }
            }
        BirthdayChooseDialogFragment().apply {
            arguments = Bundle().apply { putString("input", input) }
        }.show(activity.supportFragmentManager, "choose Birthday")
    }
}
