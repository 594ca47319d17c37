/*
 * Inert SettingsStorage: saving does nothing, commit reports false and the config JSON is empty.
 */
package com.ss.android.buzz.setting

class NoOpFeedBusinessSettings : SettingsStorage {

    override fun saveConfig(wrapper: FeedLayoutConfig) {
    }

    override fun commit(): Boolean {
        return false
    }

    override fun getConfigJson(): String {
        return ""
    }
}
