/*
 * Provides an inert router settings model under key router_model_noop. route does nothing, version
 * stays 0, and the route target is a bool_noop setting defaulting to false.
 */
package com.ss.android.buzz.router

import com.ss.android.framework.settings.SettingsModel

class NoopRouterSettingsModel : BuzzRouter, SettingsModel() {
    private val noopSetting = BoolSetting(
            "bool_noop",
            false
    )

    override fun route(appSetting: Any) {
    }

    override fun getModelKey(): String {
        return "router_model_noop"
    }

    override fun setVersion(version: Int) {
    }

    override fun getVersion(): Int {
        return 0
    }

    override fun getRouteTarget(): BoolSetting {
        return noopSetting
    }

}
