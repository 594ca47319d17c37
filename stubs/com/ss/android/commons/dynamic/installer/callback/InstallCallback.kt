// Stand-in for part of the split-install SDK (outside code, in no file): written from its callers in this project.
package com.ss.android.commons.dynamic.installer.callback

import com.ss.android.commons.dynamic.installer.DynamicInstaller

/**
 * Receives a feature request's result; by default the result is written to the installer's log.
 */
interface InstallCallback {
    fun onResult(data: FeatureInstallResult) {
        DynamicInstaller.log("InstallCallback", data.toString())
    }
}
