package com.ss.android.utils.app

import android.content.Context
import android.content.Intent

/**
 * Intents that open one of the app's own pages by its class name, as a new task.
 */
object LaunchIntentUtils {
    @JvmStatic
    fun getLaunchIntent(context: Context, className: String): Intent =
        Intent().setClassName(context, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
