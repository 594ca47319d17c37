package com.ss.android.buzz.uggather.home.update

/**
 * An action a page runs after the settings update, such as an update prompt.
 */
interface UpdateAction {
    fun shouldShow(): Boolean
}
