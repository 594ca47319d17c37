package com.ss.android.application.social.account.business.model

import android.app.Application
import com.bytedance.sdk.account.info.AccountService
import com.bytedance.sdk.account.info.model.AccountInfo
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.view.AuthResultListener

/**
 * Joins the account SDK's last-account store to the app's sign-in: each successful sign-in is
 * stored there (a third-party one with its platform account's name and avatar).
 */
object AccountModelHelper {
    /** Sign-ins with the app's own account rather than a platform's. */
    private val ACCOUNT_PLATFORMS = setOf("phone", "mobile", "email")

    private var setUp = false

    @JvmStatic
    @Synchronized
    fun setup(application: Application) {
        AccountService.init(application)
        if (setUp) return
        setUp = true
        SpipeData.instance().addAuthResultListener(object : AuthResultListener {
            override fun onAuthResult(result: Boolean, messageId: Int, loginInfo: LoginInfo?) {
                if (result && loginInfo != null && SpipeData.instance().isLogin) {
                    AccountService.saveAccount(loginInfo.toAccountInfo())
                }
            }
        })
    }

    private fun LoginInfo.toAccountInfo(): AccountInfo {
        val platformUser = user
        return if (platformUser != null && !platform.isNullOrEmpty() && platform !in ACCOUNT_PLATFORMS) {
            AccountInfo(AccountInfo.LOGIN_TYPE_PLATFORM, nickname, avatarUrl ?: "",
                platformUser.platformScreenName ?: "", platformUser.platformAvatarUrl ?: "")
        } else {
            AccountInfo(AccountInfo.LOGIN_TYPE_ACCOUNT, nickname, avatarUrl ?: "", "", "")
        }
    }
}
