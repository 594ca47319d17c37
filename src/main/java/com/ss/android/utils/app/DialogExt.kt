package com.ss.android.utils.app

import android.content.DialogInterface

/**
 * Dismisses the dialog; one whose window is already gone (its activity finished) is left as it is.
 */
fun DialogInterface.safeDismiss() {
    try {
        dismiss()
    } catch (e: IllegalArgumentException) {
        // The window was no longer attached: there is nothing left to dismiss.
    }
}
