/*
 * Hands out one shared AuthNotifier whose add and remove calls go straight to SpipeData's
 * auth-result listeners.
 */
package com.ss.android.application.social.account.manager

import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.view.AuthResultListener

/**
 * The account's notifications: who hears the end of each sign-in or sign-out.
 */
object AccountManager {
    class AuthNotifier {
        fun addListener(listener: AuthResultListener) = SpipeData.instance().addAuthResultListener(listener)

        fun removeListener(listener: AuthResultListener) = SpipeData.instance().removeAuthResultListener(listener)
    }

    /**
     * Created once, so every caller gets the same notifier.
     */
    private val notifier = AuthNotifier()

    @JvmStatic
    fun getAuthNotifier(): AuthNotifier = notifier
}
