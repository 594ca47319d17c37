/*
 * Answers whether someone is signed in by asking AccountServiceHolder.
 */
package com.ss.android.buzz.account

object HeloAccountManager {
    fun isLoggedIn(): Boolean = AccountServiceHolder.isLogin()
}
