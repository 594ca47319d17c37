package com.ss.android.uilib.toast.widget

import android.content.Context
import android.widget.Toast

/**
 * The app's toast with a given text, shown for Toast.LENGTH_SHORT or LENGTH_LONG.
 */
object CustomToast {
    @JvmStatic
    fun makeText(context: Context, text: CharSequence, duration: Int): Toast =
        Toast.makeText(context.applicationContext, text, duration)
}
