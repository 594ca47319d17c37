package com.ss.android.buzz.card.webcell

import com.ss.android.buzz.BuzzSettings

/**
 * Whether web cells take their WebView from the ByteWebView pool: the stored "enable_byte_webview"
 * switch, by the name the cell's holder reads.
 */
val BuzzSettings.enableByteWebView get() = enableByteWebview
