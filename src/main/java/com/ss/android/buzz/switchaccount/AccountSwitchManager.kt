package com.ss.android.buzz.switchaccount

import android.app.Activity
import android.ss.com.uilanguage.UiLanguageManager
import android.webkit.CookieManager
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.view.AuthResultListener
import com.ss.android.buzz.BuzzNearbySpModel
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.account.SignInHintDialog
import com.ss.android.buzz.switchaccount.db.AccountEntity
import com.ss.android.buzz.switchaccount.db.SwitchAccountDao
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfigProvider
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The accounts signed in on this device (kept in SwitchAccountDao) and the switch between them:
 * the signed-in user is saved with its session before another one is made current through
 * SpipeData.
 */
class AccountSwitchManager private constructor() {

    private val dao: SwitchAccountDao
        get() = ServiceFactory.getService(SwitchAccountDao::class.java)

    fun getMaxAccountCount(): Int = getAccountState().maxAccountCount

    fun isEnabled(): Boolean = getAccountState().isEnabled

    /**
     * How many accounts are stored on this device. Reads the database: not on the main thread.
     */
    fun getAccountCount(): Int = dao.count()

    /** The same three under the names the logout dialog reads them by. */
    fun accountCount(): Int = getAccountCount()

    fun enabled(): Boolean = isEnabled()

    fun maxCount(): Int = getMaxAccountCount()

    /**
     * Logs the signed-in user out of one of several accounts: the newest other stored account
     * becomes the signed-in user, and the one left is removed from the store.
     */
    fun logout(listener: SwitchAccountListener) {
        GlobalScope.launch(ThreadPools.main()) {
            val previousUserId = SpipeData.instance().userId
            val next = withContext(ThreadPools.background()) {
                dao.getAll().filter { it.userId != previousUserId }.maxByOrNull { it.updateTime }
            }
            if (next == null) {
                listener.onSwitchError(ERROR_ACCOUNT_EXPIRED, "")
                return@launch
            }
            switchAccount(next.userId, object : SwitchAccountListener {
                override fun onAccountSwitched(newAccountInfo: AccountInfo) {
                    GlobalScope.launch(ThreadPools.background()) { dao.remove(previousUserId) }
                    listener.onAccountSwitched(newAccountInfo)
                }

                override fun onSwitchError(code: Int, msg: String) = listener.onSwitchError(code, msg)
            })
        }
    }

    /**
     * The device's accounts, oldest first. The signed-in user is saved first, so it is always
     * among them with its current name and avatar. Reads the database: not on the main thread.
     */
    fun getAccountList(): List<AccountInfo>? {
        saveCurrentAccount()
        return dao.getAll().mapNotNull { it.accountInfo }
    }

    /**
     * Makes the stored account userId the signed-in user. An account not stored, or stored
     * without a session, fails with ERROR_ACCOUNT_EXPIRED so that it can be signed in again.
     */
    suspend fun switchAccount(userId: Long, listener: SwitchAccountListener) {
        val target = withContext(ThreadPools.background()) {
            val stored = dao.getById(userId)?.accountInfo
            if (stored != null && !stored.token.isNullOrEmpty()) {
                saveCurrentAccount()
                // The target becomes the newest entry.
                dao.insert(AccountEntity(stored.userId, stored, System.currentTimeMillis()))
            }
            stored
        }
        if (target == null || target.token.isNullOrEmpty()) {
            listener.onSwitchError(ERROR_ACCOUNT_EXPIRED, target?.name ?: "")
            return
        }
        SpipeData.instance().notifyAuthResult(true, 0, target.toLoginInfo())
        // The server knows the signed-in user by the session cookie its sign-in set: the stored session's now.
        val api = ServiceFactory.getService(ApiConfigProvider::class.java).getApiConfig().baseUrl
        CookieManager.getInstance().setCookie(api, "sessionid=${target.token}")
        // The sign-in keeps the name of the user before; the stored account's own replaces it.
        if (!target.name.isNullOrEmpty()) {
            SpipeData.instance().setName(target.name)
        }
        listener.onAccountSwitched(target)
    }

    /**
     * Adds another account: the signed-in one is saved, the sign-in dialog opens over activity, and
     * the next sign-in of another user is stored and reported; a failed
     * sign-in reports its message id.
     */
    fun addAccount(activity: Activity?, callback: AccountSwitchCallback) {
        val spipe = SpipeData.instance()
        val previousUserId = spipe.userId
        var signIn: SignInHintDialog? = null
        val listener = object : AuthResultListener {
            override fun onAuthResult(result: Boolean, messageId: Int, loginInfo: LoginInfo?) {
                // An auth result for the account already signed in is no new account.
                if (result && spipe.userId == previousUserId) return
                spipe.removeAuthResultListener(this)
                signIn?.takeIf { it.isShowing }?.dismiss()
                if (!result || !spipe.isLogin) {
                    callback.onFail(messageId)
                    return
                }
                val info = currentAccountInfo()
                GlobalScope.launch(ThreadPools.background()) {
                    dao.insert(AccountEntity(info.userId, info, System.currentTimeMillis()))
                }
                callback.onSuccess(info)
            }
        }
        spipe.addAuthResultListener(listener)
        GlobalScope.launch(ThreadPools.background()) {
            saveCurrentAccount()
        }
        // The other user signs in through the app's sign-in dialog, shown over the switch panel's page.
        if (activity is FragmentActivity) {
            val helper = EventParamHelper(null, javaClass.name)
            signIn = SignInHintDialog(activity, helper, "switch_account", R.style.SignInHintDialogTheme, "default", null, null).apply {
                attachPresenter(activity, helper, "switch_account")
                // Closed without signing in: no sign-in of another user follows.
                dismissAction = { spipe.removeAuthResultListener(listener) }
                show()
            }
        } else {
            spipe.removeAuthResultListener(listener)
        }
    }

    private fun saveCurrentAccount() {
        if (!SpipeData.instance().isLogin) return
        val info = currentAccountInfo()
        val saved = dao.getById(info.userId)
        dao.insert(AccountEntity(info.userId, info, saved?.updateTime ?: System.currentTimeMillis()))
    }

    private fun currentAccountInfo(): AccountInfo {
        val spipe = SpipeData.instance()
        val avatar = if (spipe.avatarUrl.isNullOrEmpty()) spipe.defaultAvatarUrl else spipe.avatarUrl
        val city = BuzzNearbySpModel.nearbyCurrentCity.value
        return AccountInfo(
            spipe.userId,
            if (spipe.userName.isNullOrEmpty()) spipe.nickname else spipe.userName,
            avatar,
            spipe.token,
            UiLanguageManager.getCurrentLocale().toString(),
            city
        )
    }

    private fun AccountInfo.toLoginInfo(): LoginInfo = LoginInfo().also {
        it.userId = userId.toString()
        it.nickname = name ?: ""
        it.avatarUrl = avatarUrl
        it.token = token
    }

    companion object {
        /** The stored session is gone: the account must be signed in again. */
        const val ERROR_ACCOUNT_EXPIRED = 1342012

        private val INSTANCE by lazy { AccountSwitchManager() }

        @JvmStatic
        fun getInstance(): AccountSwitchManager = INSTANCE

        /**
         * The switch setting from the server: on when enable_switch is 1.
         */
        @JvmStatic
        fun getAccountState(): SwitchAccountInfo {
            val config = BuzzSettings.buzzSwitchAccount.value
            return SwitchAccountInfo(config.enableSwitch == 1, config.maxAccountCount)
        }
    }
}
