/*
 * Bound as a ToggleHandler service; it forwards each toggle call unchanged to the
 * WebViewDataDirectoryHandler singleton, which does the version check and the work.
 */
package com.ss.android.application.app.core.webview

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.toggle.ToggleHandler
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(value = ToggleHandler::class)
class WebViewDataDirectoryProxy : ToggleHandler {
    private val delegate = WebViewDataDirectoryHandler

    override fun toggle(enable: Boolean, context: Context) {
        delegate.toggle(enable, context)
    }
}
