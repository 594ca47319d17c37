/*
 * Opens the device's system settings screen when a page calls openSettingPage.
 */
package com.ss.android.buzz.bridge.module.app.impl

import android.content.Intent
import android.provider.Settings
import com.bytedance.sdk.bridge.model.BridgeContext
import com.ss.android.buzz.bridge.module.app.AppSettingBridge

class SettingsBridgeModule : AppSettingBridge() {

    override fun openSettingPage(bridgeContext: BridgeContext) {
        // Does nothing when the context has no activity.
        bridgeContext.activity?.startActivity(Intent(Settings.ACTION_SETTINGS))
    }
}
