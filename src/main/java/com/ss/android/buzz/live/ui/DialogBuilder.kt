/*
 * Gathers a prompt dialog's title, confirm text, button count, cancelability and confirm action
 * through chained setters, each returning the same builder. Then show() builds an AlertDialog from
 * them and shows it at once.
 */
package com.ss.android.buzz.live.ui

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

/**
 * A prompt dialog being set up; [show] shows it over its activity.
 */
class DialogBuilder(private val activity: FragmentActivity) {
    private var title: String? = null
    /**
     * Read from the activity when the builder is made: the platform's OK label.
     */
    private var confirmText: String = activity.getString(android.R.string.ok)
    private var single = false
    private var cancelable = true
    private var onConfirm: (() -> Unit)? = null

    fun title(title: String) = apply { this.title = title }

    fun confirmText(text: String) = apply { confirmText = text }

    fun singleButton() = apply { single = true }

    fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun onConfirm(action: () -> Unit) = apply { onConfirm = action }

    fun show(): AlertDialog {
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setCancelable(cancelable)
            .setPositiveButton(confirmText) { _, _ -> onConfirm?.invoke() }
        // The cancel button has no listener, so it only dismisses.
        if (!single) {
            builder.setNegativeButton(android.R.string.cancel, null)
        }
        return builder.show()
    }
}
