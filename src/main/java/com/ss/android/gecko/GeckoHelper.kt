package com.ss.android.gecko

import com.bytedance.i18n.foundation.init_gecko.GeckoInitializer
import com.bytedance.i18n.foundation.init_gecko.GeckoUpdateListener
import com.bytedance.i18n.foundation.init_gecko.core.GeckoCallback
import com.ss.android.framework.AppInit

/**
 * The offline packages wanted after launch: the region's "later" Gecko group, checked for updates
 * once the Gecko client is set up (GeckoInitializer), the launch group being checked at its init.
 */
class GeckoHelper {

    /**
     * Runs the action now when the Gecko client exists, else when GeckoInitializer sets it up.
     */
    fun runWhenReady(action: () -> Unit) {
        GeckoInitializer.registerCallback(GeckoCallback { action() })
    }

    fun start() {
        val client = GeckoInitializer.geckoClient ?: return
        client.checkUpdate(GeckoInitializer.resolveLaterGroup(AppInit.appContext), GeckoUpdateListener())
    }
}
