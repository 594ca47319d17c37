package com.ss.android.article.ugc.upload.listeners

/**
 * What runs once the login gate knows whether the user is signed in: true when signed in (at
 * once, or after signing in), false when not.
 */
interface LoginAction {
    fun onResult(isLogin: Boolean)
}
