package com.ss.ttvideoframework.settings

/**
 * The player's release checks: on in a release build, off in a debug build, where the player
 * logs what it does.
 */
interface Checks {
    fun isEnabled(): Boolean
}
