package com.bytedance.sdk.bridge.model

import android.app.Activity

/**
 * One call from a page to a bridge module: the page's activity, and the way back to the page
 * for the call's result.
 */
interface BridgeContext {
    val activity: Activity?

    fun callback(result: BridgeResult)
}
