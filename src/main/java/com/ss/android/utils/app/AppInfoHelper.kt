package com.ss.android.utils.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process

object AppInfoHelper {
    /**
     * The intent that opens the app's page of that class name, or null when the app has no such page.
     */
    @JvmStatic
    fun getLaunchIntent(context: Context, className: String): android.content.Intent? {
        val intent = LaunchIntentUtils.getLaunchIntent(context, className)
        return if (intent.resolveActivity(context.packageManager) != null) intent else null
    }

    /**
     * The name of the process this code runs in, or null when the system does not list it.
     */
    @JvmStatic
    fun getProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val pid = Process.myPid()
        return manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }

    /** True for a link the web view loads itself: http, https, or a blank page. */
    @JvmStatic
    fun isWebViewUrl(url: String?): Boolean = isHttpUrl(url) || url == "about:blank"

    /** True for an http or https link. */
    @JvmStatic
    fun isHttpUrl(url: String?): Boolean {
        val scheme = url?.substringBefore(':', "")?.lowercase() ?: return false
        return scheme == "http" || scheme == "https"
    }
}
