/*
 * The possible rows of the account list: a platform, a named entrance carrying its own click
 * action, or the header.
 */
package com.ss.android.buzz.account.view.list

import com.ss.android.coremodel.CorePlatformModel

sealed class AccountItem {
    class PlatformItem(val platformItem: CorePlatformModel) : AccountItem()
    class EntranceItem(val entranceName: String, val clickAction: () -> Unit) : AccountItem()
    object HeaderItem : AccountItem()
}
