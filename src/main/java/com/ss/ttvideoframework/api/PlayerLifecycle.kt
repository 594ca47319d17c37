package com.ss.ttvideoframework.api

import android.content.Context

/**
 * Every callback has an empty default body, so an implementer overrides only the ones it needs.
 */
interface PlayerLifecycle {

    /**
     * Attach to PlayerHost, entry point for plugins.
     * caller:    PlayerHost
     * recipient: PlayerPlugin
     */
    fun onAttach(context: Context) {}

    /**
     * Called when associated fragment is attached
     */
    fun onFragmentAttached(fragment: FragmentHolder?) {}

    /**
     * Called when PlayerHost is being destroyed
     * caller:    PlayerHost
     * recipient: PlayerPlugin
     */
    fun onRelease(context: Context) {}


    /**
     * No-op unless overridden.
     */
    fun onDetach(context: Context) {}
    /**
     * Event handler
     * caller:    PlayerHost
     * recipient: PlayerPlugin
     *
     * @param event the event object issued
     */

    fun onEvent(event: LayerEvent?) {}
}
