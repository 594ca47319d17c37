package com.ss.android.buzz.switchaccount

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzSettings

/**
 * Reads the last "buzz_switch_account" settings the server sent (AppSettingsManager stores them).
 */
@ServiceBinding(SwitchAccountConfig::class)
class SwitchAccountConfigImpl : SwitchAccountConfig {
    override fun switchAccountSettings(): BuzzSettings.SwitchAccountConfig =
        BuzzSettings.buzzSwitchAccount.value as BuzzSettings.SwitchAccountConfig
}
