package com.ss.android.buzz.switchaccount

/**
 * Result of adding an account to the device's list.
 */
interface AccountSwitchCallback {
    fun onSuccess(accountInfo: AccountInfo)

    fun onFail(resultCode: Int)
}
