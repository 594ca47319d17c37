package com.bytedance.i18n.router

import android.content.Context
import android.os.Bundle

/**
 * Opens app links from pages, through the app's url router.
 */
object BuzzRouter {
    /**
     * block fills the extras handed to the link's page.
     */
    fun openDeepLink(deepLink: String, block: Bundle.() -> Unit): Boolean = dispatch(deepLink, null, block)

    fun open(url: String, context: Context?): Boolean = dispatch(url, context)
}
