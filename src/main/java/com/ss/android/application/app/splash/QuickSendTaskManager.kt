package com.ss.android.application.app.splash

import com.ss.android.network.threadpool.NamedThreadTask

/**
 * Sends a splash ad's tracking urls when it is shown. Enabled where ads are available; urls
 * submitted before the splash SDK is set up wait for markInitialized.
 */
object QuickSendTaskManager {
    private val pending = mutableListOf<String>()

    @Volatile
    private var initialized = false

    fun isEnabled(): Boolean = SplashAdController.isAdAvailable

    fun markInitialized() {
        val urls = synchronized(pending) {
            initialized = true
            pending.toList().also { pending.clear() }
        }
        send(urls)
    }

    fun submit(urls: List<String>?) {
        if (urls.isNullOrEmpty()) {
            return
        }
        synchronized(pending) {
            if (!initialized) {
                pending.addAll(urls)
                return
            }
        }
        send(urls)
    }

    private fun send(urls: List<String>) {
        if (urls.isEmpty()) {
            return
        }
        NamedThreadTask.execute {
            urls.forEach { SplashAdManager.loadAdResponse(it) }
        }
    }
}
