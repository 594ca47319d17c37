package com.ss.android.gecko

import com.bytedance.i18n.foundation.init_gecko.GeckoInitializer
import com.bytedance.i18n.foundation.init_gecko.GeckoUpdateListener
import com.bytedance.i18n.foundation.init_gecko.core.GeckoCallback
import com.ss.android.framework.AppInit

/**
 * The offline packages wanted after launch: the region's "later" Gecko group, checked for updates
 * once the Gecko client is set up (GeckoInitializer checks the launch group at its init).
 */
class GeckoHelper {

    /**
     * Runs the action now when the Gecko client exists, else when GeckoInitializer sets it up;
     * while waiting, a newer action takes the place of the one asked for before.
     */
    fun runWhenReady(action: () -> Unit) {
        waiting = action
        GeckoInitializer.registerCallback(onReady)
    }

    fun start() {
        val client = GeckoInitializer.geckoClient ?: return
        client.checkUpdate(GeckoInitializer.resolveLaterGroup(AppInit.appContext), GeckoUpdateListener())
    }

    companion object {
        @Volatile
        private var waiting: (() -> Unit)? = null

        // One callback for all helpers, so GeckoInitializer queues it once.
        private val onReady = GeckoCallback {
            val action = waiting
            waiting = null
            action?.invoke()
        }
    }
}
