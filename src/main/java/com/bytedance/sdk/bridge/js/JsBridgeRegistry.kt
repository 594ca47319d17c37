package com.bytedance.sdk.bridge.js

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.lang.ref.WeakReference

/**
 * The JS bridge's registry: the bridge modules a page registers and the WebViews it injected,
 * each kept for as long as the page's lifecycle, dropped when it is destroyed.
 */
object JsBridgeRegistry {
    private val modules = LinkedHashMap<Lifecycle, MutableList<Any>>()
    private val webViews = LinkedHashMap<Lifecycle, MutableList<WeakReference<WebView>>>()
    private val clients = HashMap<WebView, WebViewClient>()

    /**
     * Registers a bridge module for a page; registering the same module again for it does
     * nothing.
     */
    fun register(module: Any, lifecycle: Lifecycle) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        val list = modules.getOrPut(lifecycle) { observe(lifecycle); mutableListOf() }
        if (list.none { it === module }) {
            list.add(module)
        }
    }

    /**
     * Makes the WebView a bridge page of the lifecycle, with the client that handles its loads.
     */
    fun inject(webView: WebView, client: WebViewClient, lifecycle: Lifecycle) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        val list = webViews.getOrPut(lifecycle) { observe(lifecycle); mutableListOf() }
        if (list.none { it.get() === webView }) {
            list.add(WeakReference(webView))
        }
        clients[webView] = client
    }

    private fun observe(lifecycle: Lifecycle) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                modules.remove(lifecycle)
                webViews.remove(lifecycle)?.forEach { ref -> ref.get()?.let { clients.remove(it) } }
            }
        })
    }
}
