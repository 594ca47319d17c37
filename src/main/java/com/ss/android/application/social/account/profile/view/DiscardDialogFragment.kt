/*
 * Builds a confirm dialog from four strings that DiscardDialogBuilder stores in the fragment's
 * arguments, and onCreateDialog reads them back by the private keys. The callback lives only in a
 * field, so setCallback must be called on the fragment that is shown.
 */
package com.ss.android.application.social.account.profile.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Asks whether unsaved profile changes are dropped. The positive button hands "discard" to the
 * callback; the negative one only closes the dialog, so editing goes on.
 */
class DiscardDialogFragment : DialogFragment() {

    /**
     * Null until setCallback is called; while null, a tap on the positive button only closes the
     * dialog.
     */
    private var callback: DiscardDialogListener? = null

    fun setCallback(callback: DiscardDialogListener) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalStateException for a fragment made without build(), since build() is what
        // sets the arguments.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_MESSAGE))
            .setPositiveButton(args.getString(KEY_POSITIVE)) { _, _ -> callback?.onDiscard("discard") }
            .setNegativeButton(args.getString(KEY_NEGATIVE), null)
            .create()
    }

    /**
     * Each setter returns the builder itself so calls chain, and build() gives the collected
     * bundle to a new fragment.
     */
    class DiscardDialogBuilder {
        private val args = Bundle()

        fun title(title: String) = apply { args.putString(KEY_TITLE, title) }

        fun message(message: String) = apply { args.putString(KEY_MESSAGE, message) }

        fun positiveButton(text: String) = apply { args.putString(KEY_POSITIVE, text) }

        fun negativeButton(text: String) = apply { args.putString(KEY_NEGATIVE, text) }

        fun build() = DiscardDialogFragment().also { it.arguments = args }
    }

    /**
     * The builder and onCreateDialog must use the same keys, or the texts come back null.
     */
    private companion object {
        const val KEY_TITLE = "title"
        const val KEY_MESSAGE = "message"
        const val KEY_POSITIVE = "positive"
        const val KEY_NEGATIVE = "negative"
    }
}
