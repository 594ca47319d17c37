/*
 * Walks the ContextWrapper chain through baseContext and returns the first AppCompatActivity, or
 * null once a non-wrapper context is reached.
 */
package com.ss.android.buzz

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity

fun Context.getActivity(): AppCompatActivity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}
