package com.ss.android.guide

/**
 * Whether a guide bubble stays until touched (ENABLE) or dismisses itself after a while (DISABLE).
 */
enum class CommonBubbleTouchable {
    ENABLE,
    DISABLE
}
