package com.ss.android.buzz.switchaccount

/**
 * Result of switching the signed-in user to another stored account.
 */
interface SwitchAccountListener {
    fun onAccountSwitched(newAccountInfo: AccountInfo)

    fun onSwitchError(code: Int, msg: String)
}
