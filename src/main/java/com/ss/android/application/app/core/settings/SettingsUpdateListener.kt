package com.ss.android.application.app.core.settings

import com.ss.android.application.app.core.service.AppStateListener

/**
 * A page told of AppSettingsManager's updates under the name it uses.
 */
interface SettingsUpdateListener : AppStateListener {
    fun onSettingsUpdated()

    override fun onAppStateChanged() = onSettingsUpdated()
}
