package com.ss.android.application.article.share.common

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import com.ss.android.framework.AppInit

/**
 * Whether the apps a share goes to are installed.
 */
object ShareAppChecker {
    private const val WHATSAPP = "com.whatsapp"

    @JvmStatic
    fun isWhatsAppInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(WHATSAPP, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Whether any installed app takes a shared text.
     */
    @JvmStatic
    fun canShare(context: Context): Boolean {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        return context.packageManager.queryIntentActivities(send, 0).isNotEmpty()
    }

    /**
     * The launcher icon of the app (a package) a share goes to; null when it is not installed.
     */
    @JvmStatic
    fun getAppIcon(platform: String?): Drawable? {
        platform ?: return null
        return try {
            AppInit.sApplication.packageManager.getApplicationIcon(platform)
        } catch (e: Exception) {
            null
        }
    }
}
