package com.ss.android.buzz.account

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.SpipeData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * The signed-in account as SpipeData keeps it. Signing in goes through the maker's sign-in SDK,
 * which the app does not have here: a request to sign in succeeds only when a user already is.
 */
@ServiceBinding(AccountService::class)
class SpipeAccountService : AccountService {
    private val spipe: SpipeData
        get() = SpipeData.instance()

    override fun doAfterLoginAsync(fragmentActivity: FragmentActivity?, source: String?, position: String?): Deferred<Boolean> =
        CompletableDeferred(isLoggedIn())

    override fun doAfterLogin(
        fragmentActivity: FragmentActivity?, source: String?, position: String?, callback: Function1<Boolean, Unit>?
    ) {
        callback?.invoke(isLoggedIn())
    }

    override fun getAvatarUrl(): String = spipe.avatarUrl ?: ""

    // SpipeData keeps no e-mail address.
    override fun getEmail(): String = ""

    override fun getNickname(): String = spipe.nickname ?: ""

    override fun getUserId(): Long = spipe.userId

    /**
     * Whether userId is the signed-in user; nobody signed in matches no id.
     */
    override fun isAccountBound(userId: Long): Boolean = isLoggedIn() && spipe.userId == userId

    override fun isLoggedIn(): Boolean = spipe.isLogin

    override fun loginWithCallback(fragmentActivity: FragmentActivity?, source: String?, callback: Function0<Unit>?) {
        if (isLoggedIn()) {
            callback?.invoke()
        }
    }

    override fun checkLogin(fragmentActivity: FragmentActivity?, source: String?): Deferred<Boolean> =
        CompletableDeferred(isLoggedIn())

    override fun currentUserId(): Long = if (isLoggedIn()) spipe.userId else 0L

    override fun isCurrentUser(userId: Long): Boolean = isAccountBound(userId)
}
