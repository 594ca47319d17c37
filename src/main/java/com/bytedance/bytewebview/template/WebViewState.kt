package com.bytedance.bytewebview.template

/**
 * Where a template web view stands; a holder starts, and is reset, at IDLE.
 */
enum class WebViewState {
    IDLE
}
