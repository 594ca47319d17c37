/*
 * Builds an AlertDialog from the texts stored in the arguments by newInstance. It replaces both
 * buttons' click handlers so a tap reports 0 or 1 to the listener rather than closing the dialog.
 * When no listener is set, the dialog dismisses itself.
 */
package com.ss.android.buzz.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A tip with two buttons; the listener hears which was tapped (0 the left one, 1 the right one)
 * and closes the dialog itself.
 */
class TipsDialogFragment : DialogFragment() {
    interface TipsDialogListener {
        fun onButtonClick(result: Int, dialog: TipsDialogFragment)
    }

    /**
     * Not saved in the arguments, so after the fragment is recreated it is null and both buttons
     * just dismiss.
     */
    private var listener: TipsDialogListener? = null

    fun setListener(listener: TipsDialogListener) {
        this.listener = listener
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    /**
     * requireArguments throws unless the fragment was made through newInstance.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setMessage(args.getString(KEY_TITLE))
            .setNegativeButton(args.getString(KEY_LEFT), null)
            .setPositiveButton(args.getString(KEY_RIGHT), null)
            .create().apply {
                // The buttons report to the listener instead of closing the dialog themselves.
                setOnShowListener {
                    // Set inside the show listener because AlertDialog creates its buttons only
                    // once the dialog is shown.
                    getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { report(0) }
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { report(1) }
                }
            }
    }

    private fun report(result: Int) {
        // onButtonClick returns Unit, which is never null, so the elvis branch runs only when no
        // listener is set.
        listener?.onButtonClick(result, this) ?: dismissAllowingStateLoss()
    }

    companion object {
        private const val TAG = "TipsDialogFragment"
        private const val KEY_TITLE = "title"
        private const val KEY_LEFT = "left"
        private const val KEY_RIGHT = "right"

        /**
         * The texts go into the arguments so a recreated fragment can rebuild the same dialog.
         */
        fun newInstance(title: String, leftText: String, rightText: String) = TipsDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_LEFT, leftText)
                putString(KEY_RIGHT, rightText)
            }
        }
    }
}
