/*
 * Receives string results from the bridge and ignores them, giving callers a no-op callback.
 */
package com.ss.android.buzz.browser

import com.bytedance.i18n.business.bridge.event.StringCallback

class BridgeEventListener : StringCallback {
    override fun onResult(result: String?) {}
}
