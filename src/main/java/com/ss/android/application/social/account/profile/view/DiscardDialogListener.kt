package com.ss.android.application.social.account.profile.view

/**
 * Hears the action the user picked in a [DiscardDialogFragment] ("discard").
 */
interface DiscardDialogListener {
    fun onDiscard(action: String)
}
