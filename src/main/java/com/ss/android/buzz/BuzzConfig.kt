package com.ss.android.buzz

import com.ss.android.application.app.account.AccountHolder
import com.ss.android.buzz.switchaccount.AccountInfo

/**
 * The Buzz app's own settings under the older pages' name: its signed-in account.
 */
object BuzzConfig {
    fun getAccountInfo(): AccountInfo = AccountHolder.INSTANCE.getAccountInfo()
}
