/*
 * The setters store the message, confirm text and action and return the same dialog for chaining.
 * onCreateDialog builds an AlertDialog from those fields, so set them before the dialog is shown.
 */
package com.ss.android.uilib.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A message with a confirm button and a cancel button; confirm runs the given action, cancel only
 * closes the dialog.
 */
class CommonAlertDialog : DialogFragment() {
    private var content: CharSequence? = null
    private var confirmText: CharSequence? = null
    /**
     * When no action is set, confirm only closes the dialog.
     */
    private var onConfirm: (() -> Unit)? = null

    fun setContent(content: CharSequence?): CommonAlertDialog = apply { this.content = content }

    fun setConfirmText(text: CharSequence?): CommonAlertDialog = apply { this.confirmText = text }

    fun setOnConfirm(action: () -> Unit): CommonAlertDialog = apply { this.onConfirm = action }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without confirm text, the button shows the platform's OK string.
        return AlertDialog.Builder(requireContext())
            .setMessage(content)
            .setPositiveButton(confirmText ?: getString(android.R.string.ok)) { _, _ -> onConfirm?.invoke() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
