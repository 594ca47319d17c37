/*
 * Persists one-key login state under the model name one_key_login_model. It combines that state
 * with the global enable flag and the current login state to decide whether one-key login can be
 * offered. The profile and device values are written by OneKeyLoginInitializer's listener and read
 * by OneKeyLoginView.
 */
package com.ss.android.buzz.login.onekeylogin

import android.text.TextUtils
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.framework.settings.SettingsModel

object OneKeyLoginModel: SettingsModel() {

    override fun getModelName(): String {
        return "one_key_login_model"
    }

    override fun onPageStateChanged(pageState: Int) {
    }

    override fun getSpanCount(): Int {
        return 0
    }

    /**
     * Defaults to false, so shouldShowOneKeyLogin stays false until a bound-phone check succeeds
     * with a non-empty message.
     */
    val canDeviceOneKeyLogin = BooleanPreference("can_device_one_key_login", false)

    val hasClosedOneKeyLogin = BooleanPreference("has_closed_one_key_login", false)

    private val oneKeyLoginTicket = StringPreference("one_key_login_ticket", "")

    val platform = StringPreference("platform", "")

    val userName = StringPreference("user_name", "")

    val userAvatarUrl = StringPreference("user_avatar_url", "")

    val platformName = StringPreference("platform_name", "")

    val platformAvatarUrl = StringPreference("platform_avatar_url", "")

    val lastLoginType = IntPreference("last_login_type", 0)
    val lastLoginPhoneNum = StringPreference("last_login_phone_num", "")

    /**
     * Either path qualifies on its own, but both require the enable flag, a logged-out user and
     * hasClosedOneKeyLogin being false, so closing one-key login turns both off.
     */
    fun isOneKeyLoginAvailable(): Boolean {
        return shouldShowOneKeyLogin() || isPhoneOneKeyAvailable()
    }

    fun shouldShowOneKeyLogin(): Boolean {
        return BuzzSPModel.enableOneKeyLogin.value
            && !SpipeData.instance().isLogin
            && !hasClosedOneKeyLogin.value
            && canDeviceOneKeyLogin.value
    }

    /**
     * Requires a stored platform other than "phone"; for example, a platform of "" or "phone"
     * gives false even when canDeviceOneKeyLogin is true.
     */
    fun isPhoneOneKeyAvailable(): Boolean {
        return BuzzSPModel.enableOneKeyLogin.value
            && !SpipeData.instance().isLogin
            && !hasClosedOneKeyLogin.value
            && !TextUtils.isEmpty(platform.value) && platform.value != "phone"
    }
}
