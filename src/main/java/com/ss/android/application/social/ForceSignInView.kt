package com.ss.android.application.social

/**
 * A page that asks the user to sign in before going on, as PlatformLayoutHelper drives it.
 */
interface ForceSignInView {
    /** Leaves the page: the user signed in. */
    fun closeSignIn()

    /** Whether the page still shows its sign-in options, so a finished sign-in may close it. */
    fun isLoginOptionsVisible(): Boolean

    /** Hides the row of provider icons and the "or" between the two groups. */
    fun hideDividers()
}
