package com.ss.android.buzz.switchaccount

import androidx.fragment.app.FragmentManager

/**
 * Switching between the accounts signed in on this device (the sign-in SDK's). Optional: with
 * none bound, the profile page offers no switch.
 */
interface SwitchAccountConfig {
    fun getSwitchSetting(): SwitchSetting?

    fun showSwitchDialog(fragmentManager: FragmentManager?, tag: String, enterFrom: String)

    class SwitchSetting(val isEnabled: Boolean)
}
