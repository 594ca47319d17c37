package com.ss.android.application.app.core.util

import android.content.Context
import android.widget.TextView
import id.co.quavinia.R

/**
 * The terms and privacy line under the sign-in options.
 */
object LegalTextHelper {
    @JvmStatic
    fun bindLegalText(context: Context, textView: TextView) {
        textView.text = context.getString(R.string.sign_in_legal_text)
    }
}
