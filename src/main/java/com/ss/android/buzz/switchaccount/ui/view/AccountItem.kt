package com.ss.android.buzz.switchaccount.ui.view

import com.ss.android.buzz.switchaccount.ui.model.AccountModel

/**
 * One row of the account switch list; rows that show no account pass no model.
 */
open class AccountItem(val model: AccountModel? = null)

/**
 * The spacer row under the panel's header.
 */
object AccountDividerItem : AccountItem()

/**
 * The add-account row shown when one more account fits.
 */
object AddAccountFooter : AccountItem()
