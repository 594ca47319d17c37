package com.ss.android.application.app.core.service

/**
 * Told by AppSettingsManager when the app's settings or state changed.
 */
interface AppStateListener {
    fun onAppStateChanged()
}
