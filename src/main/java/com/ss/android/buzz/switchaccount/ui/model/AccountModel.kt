/*
 * Pairs an account's info with whether it is the current account.
 */
package com.ss.android.buzz.switchaccount.ui.model

import com.ss.android.buzz.switchaccount.AccountInfo

class AccountModel(var accountInfo: AccountInfo, var isCurrent: Boolean) {
}
