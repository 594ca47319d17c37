/*
 * Small platform helpers: an API level check, a test for whether any activity can handle an
 * intent, and loading an installed app's icon.
 */
package com.ss.android.utils.kit

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build

fun isLollipopMr1OrLater(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
}

/**
 * 判断是否有 Activity 能处理该 intent
 */
fun canResolveIntent(context: Context, intent: Intent) =
    intent.resolveActivity(context.packageManager) != null

fun getAppIcon(packageName: String, context: Context): Drawable? {
    val packageManager = context.applicationContext.packageManager

    // A package that is not installed raises NameNotFoundException, which is logged and becomes
    // null; other exceptions propagate.
    return try {
        packageManager.getApplicationInfo(packageName, 0)?.loadIcon(packageManager)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        null
    }
}
