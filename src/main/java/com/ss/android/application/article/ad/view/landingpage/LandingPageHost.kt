package com.ss.android.application.article.ad.view.landingpage

import android.app.Activity
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

/**
 * The page (a fragment) whose web view AdChromeClient serves: it shows and hides full-screen
 * video, follows the title and the load progress, and picks files for the page.
 */
interface LandingPageHost {
    fun hideCustomView()

    /**
     * The activity holding the page; null once it is detached.
     */
    fun getHostActivity(): Activity?

    fun onUrlEvent(url: String?)

    fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?)

    fun onProgressChanged(progress: Int)

    fun scheduleProgressHide()

    /**
     * True when the host took the file request; it then hands the picked files to the callback.
     */
    fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>?): Boolean
}
