package com.ss.android.application.article.ad.view.landingpage

/**
 * The landing page's web client under the name its fragment uses.
 */
typealias AdWebClient = AdWebViewClient
