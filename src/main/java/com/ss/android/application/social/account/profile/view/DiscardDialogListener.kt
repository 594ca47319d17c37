package com.ss.android.application.social.account.profile.view

/**
 * Hears the action the user picked in a [DiscardDialogFragment] ("discard"). The edit pages name
 * the one method they implement onDiscard or onAction; each forwards to the other.
 */
interface DiscardDialogListener {
    fun onDiscard(action: String): Unit = onAction(action)

    fun onAction(item: String?): Unit = onDiscard(item ?: "")
}
