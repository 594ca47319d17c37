package com.ss.android.buzz.login

/**
 * A sign-in part that is set up once when the app starts (MainProcessUserContextInitAction).
 */
interface BuzzLoginService {
    fun initialize()
}
