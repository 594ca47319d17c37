package com.ss.android.framework.hybird

/**
 * The web (hybrid) pages' engine: loaded at start and warmed up once the app is idle, so the first
 * web page opens fast.
 */
interface HybridService {
    /**
     * Loads the WebView code.
     */
    fun init()

    /**
     * Creates a first WebView on the main thread and lets it go, which starts the web engine.
     */
    fun warmUp()
}
