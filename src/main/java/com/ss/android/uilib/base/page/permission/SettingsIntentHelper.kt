package com.ss.android.uilib.base.page.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The system settings page where the user turns this app's permissions on: the app's own details
 * page, for the package that the installed app has (NameNotFoundException when it has none).
 */
internal object SettingsIntentHelper {
    fun buildSettingsIntent(context: Context): Intent {
        val packageName = context.packageManager.getPackageInfo(context.packageName, 0).packageName
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
    }
}
