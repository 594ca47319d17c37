package com.ss.android.application.app.browser

/**
 * The browser pages' web client, by the name the web cells' client extends.
 */
typealias BrowserWebViewClient = BaseWebViewClient
