/*
 * Implements SwitchAccountConfig as the account switching entry point. It exposes the switch state
 * and manager singleton from AccountSwitchManager, and opens the switch dialog while logging where
 * it was opened from.
 */
package com.ss.android.buzz.switchaccount

import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.event.send
import com.ss.android.buzz.switchaccount.ui.BuzzAccountSwitchDialog

/**
 * 账号切换入口
 */
@ServiceBinding(value = SwitchAccountConfig::class)
class SwitchAccountManagerImpl : SwitchAccountConfig {

    override fun getSwitchSetting(): SwitchAccountInfo {
        // The cast throws if getAccountState returns any other type.
        return AccountSwitchManager.getAccountState() as SwitchAccountInfo
    }

    /**
     * 显示账号切换弹窗
     * @param fragmentManager: 打开弹窗所需要的 FragmentManager
     * @param tag: 显示弹窗的 tag
     * @param eventPosition 弹窗触发的来源 标识（埋点统计用）
     */
    override fun showSwitchDialog(fragmentManager: FragmentManager?, tag: String, eventPosition: String) {
        // With no FragmentManager, neither the dialog nor the click event happens.
        if (null != fragmentManager) {
            BuzzAccountSwitchDialog().show(fragmentManager, tag)
            SwitchAccountClickEvent(eventPosition).send()
        }
    }

    override fun getAccountManager(): AccountSwitchManager = AccountSwitchManager.getInstance()
}
