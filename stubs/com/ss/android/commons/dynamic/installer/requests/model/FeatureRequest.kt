// Stand-in for part of the split-install SDK (outside code, in no file): written from its callers in this project.
package com.ss.android.commons.dynamic.installer.requests.model

import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.callback.InstallCallback

/**
 * An install (or uninstall) request for one feature's modules, started by [start].
 */
class FeatureRequest(val featureName: String, val uninstall: Boolean) {
    // Whether a download that needs the user's consent may ask for it (the stand-in never asks).
    internal var confirmAllowed: Boolean = true
    // A silent request runs in the background and is never monitored.
    internal var silentRequest: Boolean = false
    internal var resultCallback: InstallCallback? = null

    fun setNeedConfirm(needConfirm: Boolean): FeatureRequest {
        confirmAllowed = needConfirm
        return this
    }

    fun setSilent(silent: Boolean): FeatureRequest {
        silentRequest = silent
        return this
    }

    fun setCallback(callback: InstallCallback): FeatureRequest {
        resultCallback = callback
        return this
    }

    fun start() {
        DynamicInstaller.execute(this)
    }
}
