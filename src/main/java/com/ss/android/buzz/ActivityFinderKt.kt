package com.ss.android.buzz

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/**
 * The activity behind a context, unwrapping ContextWrappers (themes, views' contexts); null when
 * there is none or it is no FragmentActivity.
 */
fun Context.findActivity(): FragmentActivity? {
    var context: Context? = this
    while (context != null) {
        if (context is FragmentActivity) {
            return context
        }
        context = (context as? ContextWrapper)?.baseContext
    }
    return null
}

@JvmName("findActivityOf")
fun findActivity(context: Context?): FragmentActivity? = context?.findActivity()
