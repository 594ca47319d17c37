/*
 * Sets plain text as the system clipboard's primary clip and reports nothing back.
 */
package com.ss.android.utils.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Puts text on the system clipboard.
 */
object ClipboardHelper {
    @JvmStatic
    fun copyText(context: Context, label: String?, text: String?) {
        // Without a clipboard service the call quietly does nothing.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        // Null text is copied as an empty string.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text ?: ""))
    }
}
