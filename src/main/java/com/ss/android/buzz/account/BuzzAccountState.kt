package com.ss.android.buzz.account

import com.ss.android.framework.settings.SettingsModel

/**
 * Whether the account was logged out by a finished account action, kept across restarts.
 */
object BuzzAccountState : SettingsModel() {
    private val loggedOut = BooleanItem("account_logged_out", false)

    override fun getSpName(): String = "buzz_account_state"

    @JvmStatic
    fun setLoggedOut(value: Boolean) {
        loggedOut.value = value
    }
}
