package com.ss.android.buzz.account

import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.SpipeData

/**
 * The signed-in account as pages ask about it.
 */
object AccountHelper {
    /**
     * 0 when nobody is signed in.
     */
    fun getUserId(): Long = SpipeData.instance().userId

    /**
     * False when nobody is signed in, so no user id (0 included) matches.
     */
    fun isCurrentUser(userId: Long): Boolean = SpipeData.instance().isLogin && SpipeData.instance().userId == userId

    fun isSelf(userId: Long): Boolean = isCurrentUser(userId)

    /**
     * Runs [onLogin] once the user is signed in, asking to sign in first when nobody is.
     */
    fun login(activity: FragmentActivity, source: String, onLogin: () -> Unit) =
        AccountServiceHolder.requireLogin(activity, source, onLogin)

    fun requireLogin(activity: FragmentActivity, source: String, onLogin: () -> Unit) = login(activity, source, onLogin)
}
