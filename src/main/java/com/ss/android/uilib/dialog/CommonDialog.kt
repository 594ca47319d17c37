/*
 * Builder collects the title, message and each button's text and listener, and create() builds a
 * CommonDialog from them. The constructor is private, so create() is the way to obtain one.
 */
package com.ss.android.uilib.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * The app's plain confirm dialog: a title, a message and up to two buttons.
 */
class CommonDialog private constructor(context: Context) : AlertDialog(context) {

    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        /**
         * A button's text paired with its listener; a null pair means no such button is added.
         */
        private var negative: Pair<CharSequence, DialogInterface.OnClickListener?>? = null
        private var positive: Pair<CharSequence, DialogInterface.OnClickListener?>? = null

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        /**
         * Calling this again replaces the earlier text and listener.
         */
        fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener?) = apply { negative = text to listener }

        fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?) = apply { positive = text to listener }

        /**
         * create() does not show the dialog; the caller still calls show(). A button with a null
         * listener still closes the dialog when clicked.
         */
        fun create(): CommonDialog = CommonDialog(context).apply {
            setTitle(title)
            setMessage(message)
            negative?.let { setButton(DialogInterface.BUTTON_NEGATIVE, it.first, it.second) }
            positive?.let { setButton(DialogInterface.BUTTON_POSITIVE, it.first, it.second) }
        }
    }
}
