/*
 * Builds an intent to the system's notification settings for this app and starts it from the given
 * context.
 */
package com.ss.android.buzz.pushsetting.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * Opens the system page where the user lets this app post notifications.
 */
object NotificationSettingsOpener {
    fun open(context: Context) {
        // Android O and later have a per-app notification page keyed by package name; older
        // versions fall back to the app's details page, addressed by a package uri.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        }
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the page.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
