package com.ss.android.application.app.core.listener

import com.ss.android.application.app.core.service.AppStateListener

/**
 * A handler told of AppSettingsManager's updates (addListener) under the name it uses.
 */
interface AppSettingsListener : AppStateListener {
    fun onRelease()

    override fun onAppStateChanged() = onRelease()
}
