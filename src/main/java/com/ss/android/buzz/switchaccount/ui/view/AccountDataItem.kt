/*
 * Wraps an AccountModel as an AccountItem so it can appear as a list row.
 */
package com.ss.android.buzz.switchaccount.ui.view

import com.ss.android.buzz.switchaccount.ui.model.AccountModel

class AccountDataItem(var accountModel: AccountModel) : AccountItem()
