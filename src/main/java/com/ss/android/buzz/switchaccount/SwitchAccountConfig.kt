package com.ss.android.buzz.switchaccount

import com.ss.android.buzz.BuzzSettings

/**
 * The server's switch-account settings (whether a user may keep and switch between accounts).
 */
interface SwitchAccountConfig {
    fun switchAccountSettings(): BuzzSettings.SwitchAccountConfig
}
