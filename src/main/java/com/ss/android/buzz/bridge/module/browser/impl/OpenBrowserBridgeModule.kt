/*
 * Opens an http or https URL from a page in an external browser through an ACTION_VIEW intent.
 */
package com.ss.android.buzz.bridge.module.browser.impl

import android.content.Intent
import android.net.Uri
import com.bytedance.sdk.bridge.model.BridgeContext
import com.ss.android.buzz.bridge.module.browser.BrowserBridge

class OpenBrowserBridgeModule : BrowserBridge() {

    override fun openBrowser(bridgeContext: BridgeContext, url: String?) {
        val uri = url?.let { Uri.parse(it) } ?: return
        val scheme = uri.scheme
        // The comparison ignores case, so HTTPS passes, while a missing scheme or any other scheme
        // returns without opening anything.
        if (!"http".equals(scheme, ignoreCase = true) && !"https".equals(scheme, ignoreCase = true)) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        bridgeContext.activity?.startActivity(intent)
    }


}
