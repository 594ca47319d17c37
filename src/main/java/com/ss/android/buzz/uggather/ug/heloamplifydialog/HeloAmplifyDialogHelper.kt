package com.ss.android.buzz.uggather.ug.heloamplifydialog

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState

/**
 * Keeps where and when the user last went into amplify (1: the settings entry), so the amplify
 * dialog need not offer what the user already opened.
 */
object HeloAmplifyDialogHelper {
    private const val PREFS_NAME = "helo_amplify_dialog"

    fun record(entrance: Int) {
        GlobalState.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putInt("last_entrance", entrance)
            .putLong("last_entrance_time", System.currentTimeMillis())
            .apply()
    }
}
