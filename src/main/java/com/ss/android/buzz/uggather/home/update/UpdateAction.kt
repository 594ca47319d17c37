package com.ss.android.buzz.uggather.home.update

/**
 * An action a page runs after the settings update, such as an update prompt.
 */
interface UpdateAction {
    fun shouldShow(): Boolean

    /**
     * Still kept: neither run nor removed (UpdateActionManager.remove).
     */
    fun isActive(): Boolean

    /**
     * The settings name a newer version and allow the update prompt.
     */
    fun isEnabled(): Boolean
}
