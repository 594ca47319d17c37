package com.ss.android.utils.context

import android.content.Context

/**
 * The application context of this process, for code that starts before the app's services (the
 * settings loader): set by the all-process init, read after.
 */
object ApplicationHelper {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun setContext(context: Context?) {
        this.context = context?.applicationContext ?: context
    }

    @JvmStatic
    fun getContext(): Context? = context
}
