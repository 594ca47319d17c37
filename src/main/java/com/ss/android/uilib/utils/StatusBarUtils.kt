package com.ss.android.uilib.utils

import android.app.Activity
import android.content.Context
import android.view.View

/** Sets a page's status bar up for its light background: dark icons over it. */
object StatusBarUtils {
    @JvmStatic
    fun setupStatusBar(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** The page's status bar style: dark icons over a light bar. */
    @JvmStatic
    fun applyStyle(activity: Activity) = setupStatusBar(activity)

    /** Paints the page's status bar in the given colour. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    /** Lets the page draw under a see-through status bar. */
    @JvmStatic
    fun setStatusBarTransparent(activity: Activity) {
        activity.window.statusBarColor = android.graphics.Color.TRANSPARENT
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** The status bar's height in pixels. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = com.ss.android.uilib.util.DimenUtils.getStatusBarHeight(context)

    /** The sheet pages' name for a see-through status bar. */
    @JvmStatic
    fun makeTranslucent(activity: Activity) = setStatusBarTransparent(activity)

    @JvmStatic
    fun setTranslucent(activity: Activity) = setStatusBarTransparent(activity)
}
