package com.ss.android.buzz.event.plugin

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Sent when the game plugin's download starts.
 */
class GamePluginInstallStartEvent : JsonAsyncEvent() {
    override fun getEventName() = "game_plugin_install_start"
}
