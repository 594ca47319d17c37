/*
 * List model for one user row, pairing the interacting user with the notification entry that holds
 * it. Equality and hashing use both fields.
 */
package com.ss.android.buzz.notificationinteract.adapter

import com.ss.android.buzz.notificationinteract.model.BuzzNotificationInteractItem
import com.ss.android.buzz.notificationinteract.model.BuzzNotificationInteractItem.BuzzInteractUser

// user item
class UserInteractItem(
    var user: BuzzInteractUser?,
    val bean: BuzzNotificationInteractItem
) : InteractItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInteractItem) return false

        // A null user equals only another null user.
        if (user != other.user) return false
        if (bean != other.bean) return false

        return true
    }

    override fun hashCode(): Int {
        // A null user hashes as 0 before bean's hash is mixed in with factor 31, which keeps
        // hashCode consistent with equals.
        var result = user?.hashCode() ?: 0
        result = 31 * result + bean.hashCode()
        return result
    }

    override fun toString(): String {
        return "BuzzInteractUsersDataItem(user=$user, bean=$bean)"
    }
}
