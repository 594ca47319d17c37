package com.ss.android.uilib.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/**
 * The app's dialogs: an AppCompat dialog in the theme the subclass names.
 */
open class BaseDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId) {
    protected val mContext: Context = context
}
