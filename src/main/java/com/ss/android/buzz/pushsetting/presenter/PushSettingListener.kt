package com.ss.android.buzz.pushsetting.presenter

/**
 * What the push settings rows ask of the page.
 */
interface PushSettingListener {
    /**
     * Binds the list and starts a fetch of the settings.
     */
    fun bindView()

    /**
     * The app's notification switch turned on or off: the setting rows follow it.
     */
    fun updateSwitchStates(enabled: Boolean)

    /**
     * Sends one setting's new status; true once the server took it. Waits on the network.
     */
    fun toggleSetting(type: Int, status: Int): Boolean?

    /**
     * The error row's retry: the list is fetched again.
     */
    fun onRetry() = bindView()

    /**
     * A setting row's switch was turned: its new status goes to the server.
     */
    fun updateSetting(type: Int, status: Int): Boolean? = toggleSetting(type, status)
}
