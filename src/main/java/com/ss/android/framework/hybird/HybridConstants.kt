package com.ss.android.framework.hybird

/**
 * Names of the web view kinds the hybrid pages ask for (the "webview_type" argument).
 */
object HybridConstants {
    const val WEBVIEW_TYPE_COMMON_H5_TAB_SSWEBVIEW = "CommonH5Tab_SSWebView"
    const val WEB_VIEW_TYPE = "WebCell_SSWebView"
}
