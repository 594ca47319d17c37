package com.ss.android.utils.screen

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.ss.android.uilib.util.DimenUtils

/**
 * For pages laid out under the status bar (edge to edge): moves a page's content clear of it.
 */
object ScreenAdapter {
    /**
     * True when the context's page draws under the status bar.
     */
    fun shouldAdapt(context: Context?): Boolean {
        val activity = findActivity(context) ?: return false
        val decorView = activity.window?.decorView ?: return false
        @Suppress("DEPRECATION")
        return decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0
    }

    /**
     * Adds the status bar's height to the view's top padding.
     */
    fun adapt(view: View) {
        val statusBarHeight = DimenUtils.getStatusBarHeight(view.context)
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
    }

    private fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
