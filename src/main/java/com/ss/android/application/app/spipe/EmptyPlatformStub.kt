/*
 * Implements SpipeAccountManager with fixed answers: lookups return null or an empty list, every
 * check and result handler returns false, and sync state is 0. Init, session, preference and
 * callback calls ignore their input.
 */
package com.ss.android.application.app.spipe

import android.content.Context
import android.content.SharedPreferences
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.login.LoginUserInfo
import com.ss.android.coremodel.CorePlatformModel

/**
 * Account manager stub whose operations do nothing.
 */
class EmptyPlatformStub : SpipeAccountManager {
    /**
     * This is the only mutable state, and getCurrentUser returns whatever is assigned here, so it
     * stays null until a caller sets it.
     */
    var platform: CorePlatformModel? = null

    override fun initWithContext(expiredPlatform: String, context: Context?) {
    }

    override fun getUsers(): Array<CorePlatformModel>? {
        return null
    }

    override fun getUserList(): List<CorePlatformModel> {
        return emptyList()
    }

    override fun getSyncState(enabled: Boolean, platname: String): Int {
        return 0
    }

    override fun getCurrentUser(): CorePlatformModel? {
        return platform
    }

    override fun getAccessToken(): String {
        return ""
    }

    override fun clearSession() {
    }

    override fun resetAccountState() {
    }

    override fun loadFromPreferences(sp: SharedPreferences) {
    }

    override fun hasPlatformAccount(platform: String): Boolean {
        return false
    }

    /**
     * Returns false whatever the success flag is, and records nothing from the login info.
     */
    override fun handleAccountResult(success: Boolean, info: LoginInfo, notify: Boolean): Boolean {
        return false
    }

    override fun removeAccount(platform: String): Boolean {
        return false
    }

    override fun registerLoginCallback(resp: LoginUserInfo) {
    }

    override fun saveToEditor(editor: SharedPreferences.Editor) {
    }
}
