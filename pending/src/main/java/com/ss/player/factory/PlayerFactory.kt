/*
 * Builds the player control handed out for the IPlayerFactory service, and it is always a
 * VideoEnginePlayer. createPlayer chooses the engine's type argument from the requested player
 * type. For any type but 2, it then pushes a series of numbered key/value pairs through
 * setVideoSize, several of them read from SettingsHolder at call time. applyOptions adds a further
 * optional batch only when SettingsHolder.isExtraOptionsEnabled is set, so the settings must be
 * loaded before a player is requested.
 */
package com.ss.player.factory

import android.content.Context
import com.bytedance.bus.LiveEventBus
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.media.config.SettingsHolder
import com.ss.android.media.player.VideoEnginePlayer
import com.ss.ttvideoframework.api.IPlayerFactory
import com.ss.ttvideoframework.api.LayerPlayerControl

@ServiceBinding(value = IPlayerFactory::class)
class PlayerFactory : IPlayerFactory {
    override fun createPlayer(context: Context, playerType: Int,
                              liveEventBus: LiveEventBus, mutesound: Boolean): LayerPlayerControl {
        // type 2 is created as is; every other type gets the configured options
        return when (playerType) {
            2 -> VideoEnginePlayer(context, 2, liveEventBus, mutesound)
            else -> VideoEnginePlayer(context, 0, liveEventBus, mutesound).apply {
                setVideoSize(160, if (SettingsHolder.isOption160Enabled) 1 else 0)
                setVideoSize(9, 1)
                setVideoSize(11, 11)
                setVideoSize(416, 0)
                if (SettingsHolder.isOption322Enabled) {
                    setVideoSize(322, 1)
                    setVideoSize(118, SettingsHolder.option118Value)
                }
                setVideoSize(118, SettingsHolder.option118Value)
                if (SettingsHolder.isExtraOptionsEnabled) {
                    applyOptions(this)
                }
            }
        }
    }

    /**
     * Each flag adds its own pair independently of the others, while key 12 is written on every
     * call with whatever option12Value holds at that moment.
     */
    private fun applyOptions(player: VideoEnginePlayer) {
        if (SettingsHolder.isOption0Enabled) {
            player.setVideoSize(0, 15)
        }
        if (SettingsHolder.isOption203Enabled) {
            player.setVideoSize(203, 1)
        }
        if (SettingsHolder.isOption321Enabled) {
            player.setVideoSize(321, 0)
        }
        if (SettingsHolder.isOption402Enabled) {
            player.setVideoSize(402, 1)
        }
        if (SettingsHolder.isOption110Enabled) {
            player.setVideoSize(110, 1)
        }
        player.setVideoSize(12, SettingsHolder.option12Value)
    }
}
