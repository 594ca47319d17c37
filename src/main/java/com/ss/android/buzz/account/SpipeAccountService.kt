package com.ss.android.buzz.account

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.SpipeData
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * The signed-in account as SpipeData keeps it. A request to sign in while nobody is opens the
 * sign-in dialog (SignInHintDialog) and answers once it closes.
 */
@ServiceBinding(AccountService::class)
class SpipeAccountService : AccountService {
    private val spipe: SpipeData
        get() = SpipeData.instance()

    override fun doAfterLoginAsync(fragmentActivity: FragmentActivity?, source: String?, position: String?): Deferred<Boolean> =
        checkLogin(fragmentActivity, source)

    override fun doAfterLogin(
        fragmentActivity: FragmentActivity?, source: String?, position: String?, callback: Function1<Boolean, Unit>?
    ) {
        signIn(fragmentActivity, source) { callback?.invoke(it) }
    }

    /**
     * Answers at once when a user is signed in (or no page can show the dialog), else when the
     * sign-in dialog closes, with whether a user is signed in then. The dialog is shown on the main
     * thread, whichever thread asks.
     */
    private fun signIn(activity: FragmentActivity?, source: String?, onResult: (Boolean) -> Unit) {
        if (isLoggedIn() || activity == null) {
            onResult(isLoggedIn())
            return
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { signIn(activity, source, onResult) }
            return
        }
        val helper = EventParamHelper(null, javaClass.name)
        val dialog = SignInHintDialog(activity, helper, source, R.style.SignInHintDialogTheme, "default", null, null)
        dialog.attachPresenter(activity, helper, source)
        dialog.dismissAction = { onResult(isLoggedIn()) }
        dialog.show()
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
        signIn(fragmentActivity, source) { loggedIn ->
            if (loggedIn) {
                callback?.invoke()
            }
        }
    }

    override fun checkLogin(fragmentActivity: FragmentActivity?, source: String?): Deferred<Boolean> =
        CompletableDeferred<Boolean>().also { result -> signIn(fragmentActivity, source) { result.complete(it) } }

    override fun currentUserId(): Long = if (isLoggedIn()) spipe.userId else 0L

    override fun isCurrentUser(userId: Long): Boolean = isAccountBound(userId)
}
