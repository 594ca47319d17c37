package com.ss.android.buzz.switchaccount

import androidx.fragment.app.FragmentManager

/**
 * Switching between the accounts signed in on this device. Optional: with none bound, the
 * profile page offers no switch. SwitchAccountManagerImpl is the bound one.
 */
interface SwitchAccountConfig {
    fun getSwitchSetting(): SwitchAccountInfo?

    fun showSwitchDialog(fragmentManager: FragmentManager?, tag: String, enterFrom: String)

    /**
     * The device's stored accounts (count, switch setting, logging out of one of several).
     */
    fun getAccountManager(): AccountSwitchManager

    /**
     * The account-switch settings under the name the logout dialog reads them by.
     */
    fun config(): AccountSwitchManager = getAccountManager()
}
