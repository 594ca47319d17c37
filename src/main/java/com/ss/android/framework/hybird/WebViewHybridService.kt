package com.ss.android.framework.hybird

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.WebUserAgentProvider
import com.ss.android.framework.AppInit

/**
 * The system WebView as the hybrid engine (the maker's ByteWebView can't be had). Loading it
 * reads the default user agent, which is kept for the web pages.
 */
@ServiceBinding(HybridService::class)
class WebViewHybridService : HybridService {
    @Volatile
    var userAgent: String? = null
        private set

    override fun init() {
        if (userAgent == null) {
            userAgent = WebUserAgentProvider.build(AppInit.appContext, null, false)
        }
    }

    override fun warmUp() {
        val warm = Runnable {
            try {
                WebView(AppInit.appContext).destroy()
            } catch (e: RuntimeException) {
                // No WebView on this device (or it is being updated): nothing to warm.
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            warm.run()
        } else {
            Handler(Looper.getMainLooper()).post(warm)
        }
    }
}
