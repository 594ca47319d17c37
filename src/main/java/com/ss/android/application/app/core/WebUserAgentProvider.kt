package com.ss.android.application.app.core

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * The user agent web pages are loaded with.
 */
object WebUserAgentProvider {
    /**
     * The view's own agent when fromView is set and there is a view, else the system's default
     * web agent; null when neither can be had.
     */
    fun build(context: Context, view: WebView?, fromView: Boolean): String? {
        if (fromView && view != null) {
            return view.settings.userAgentString
        }
        return try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: RuntimeException) {
            null
        }
    }
}
