package com.ss.android.buzz.profile.edit

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import id.co.quavinia.R

/**
 * Lets the user pick a gender, the one named by the "gender" argument checked. The listener hears
 * the picked label and its code: 1 male, 2 female, 3 other.
 */
class BuzzGenderPickDialogFragment : DialogFragment() {

    private var onPick: ((String, Int) -> Unit)? = null

    fun setOnPickListener(listener: (String, Int) -> Unit) {
        onPick = listener
    }

    fun setOnGenderSelected(listener: (String, Int) -> Unit) = setOnPickListener(listener)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val codes = intArrayOf(1, 2, 3)
        val labels = arrayOf(getString(R.string.bj), getString(R.string.bi), getString(R.string.bk))
        val current = labels.indexOf(arguments?.getString("gender"))
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.kz)
            .setSingleChoiceItems(labels, current) { dialog, which ->
                onPick?.invoke(labels[which], codes[which])
                dialog.dismiss()
            }
            .create()
    }
}
