package com.ss.android.buzz.account

import android.content.Context
import com.ss.android.framework.AppInit

/**
 * Account state kept on the device beside the session: whether the signed-in account still has
 * to choose its language (an account added without one).
 */
object AccountWrapper {
    private const val SP_NAME = "buzz_account_wrapper"
    private const val KEY_LOCALE_REQUIRED = "locale_required"

    fun setLocaleRequired(required: Boolean) {
        AppInit.sApplication.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_LOCALE_REQUIRED, required).apply()
    }
}
