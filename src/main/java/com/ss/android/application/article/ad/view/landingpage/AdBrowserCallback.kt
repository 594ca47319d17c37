package com.ss.android.application.article.ad.view.landingpage

import com.ss.android.buzz.BuzzWebController

/**
 * The ad landing page as its chrome client (LandingPageHost) and its activity (BuzzWebController)
 * drive it: it also tells whether its error page shows and sends the page's enter event.
 */
interface AdBrowserCallback : LandingPageHost, BuzzWebController {
    fun isErrorLayoutVisible(): Boolean

    /**
     * True once the page is in its activity with its web view, so that its activity may reach it.
     */
    fun isReady(): Boolean = getHostActivity() != null && getWebView() != null

    /**
     * Tells the page it was entered from the given category.
     */
    fun loadScript(url: String?)

    override fun isErrorPageShowing(): Boolean = isErrorLayoutVisible()

    override fun enterPage(categoryId: String?) = loadScript(categoryId)
}
