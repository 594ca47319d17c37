/*
 * Starts a WhatsApp share for a web page request by building a ShareDispatcher inside a coroutine
 * and executing the strategy it returns.
 */
package com.ss.android.buzz.share.share2whatsapp

import android.content.Context
import android.webkit.WebView
import com.bytedance.sdk.bridge.model.BridgeContext
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WhatsAppShareLauncher(
    private val jsParam: Share2WhatsAppParam,
    val context: Context,
    val eventParamHelper: EventParamHelper,
    val bridgeParams: BridgeContext?,
    val webView: WebView?,
    val callback: ((Boolean) -> Unit)?
) {
    fun launchShare() {
        // A fresh scope is made on each call from the context's helper and the shared thread-pool
        // dispatcher; nothing here keeps or cancels it.
        val uiScope = CoroutineScope(ContextHelper.from(context) + ThreadPools.coroutineDispatcher())
        uiScope.launch {
            // The share type stays H5 and no extra share item is passed.
            val shareDispatcher = ShareDispatcher(
                jsParams = jsParam,
                context = context,
                shareAction = BuzzShareAction.WHATSAPP,
                eventParamHelper = eventParamHelper,
                bridgeParams = bridgeParams,
                webView = webView,
                callback = callback
            )
            // Execution waits until a strategy exists, which for the video chooser means after the
            // dialog resumes the coroutine.
            shareDispatcher.getShareStrategy().execute()
        }
    }
}
