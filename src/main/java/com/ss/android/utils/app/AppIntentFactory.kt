package com.ss.android.utils.app

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.media.MediaScannerConnection
import android.os.Environment
import android.os.PowerManager
import com.bytedance.i18n.business.framework.notify.service.NotificationHelper
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.utils.cleanup.ContextCleaner
import com.ss.android.videopreload.PreloadTaskManager
import com.ss.android.videopreload.model.PreloadStatus

object AppIntentFactory {
    /**
     * How many loads may run at once when the media loader sizes its pool by the CPU cores.
     */
    @JvmStatic
    fun getNetworkConcurrency(): Int = Runtime.getRuntime().availableProcessors()

    /**
     * The app's start page as a new task; null when the package has no launcher page.
     */
    @JvmStatic
    fun createLaunchIntent(context: Context, packageName: String): Intent? {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return null
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * The launcher page of a package (this app's when null) as a new task; null when it has none.
     */
    @JvmStatic
    fun getLaunchIntent(context: Context, packageName: String?): Intent? =
        createLaunchIntent(context, packageName ?: context.packageName)

    /**
     * The app's start page opened on the bottom tab of that name (the main page's "tab" extra).
     */
    @JvmStatic
    fun createIntent(context: Context, tab: String): Intent? =
        getLaunchIntent(context, null)?.putExtra("tab", tab)

    /**
     * A web url (http or https), which a page loads itself unless it is a store or package link.
     */
    @JvmStatic
    fun isAppUrl(url: String?): Boolean {
        val scheme = Uri.parse(url ?: return false).scheme?.lowercase()
        return scheme == "http" || scheme == "https"
    }

    /**
     * A url a page can be opened on: not blank, with a scheme, and a host for web urls.
     */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) {
            return false
        }
        val uri = Uri.parse(url.trim())
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme == "http" || scheme == "https") {
            return !uri.host.isNullOrEmpty()
        }
        return true
    }

    /**
     * Closes the dialog, if any; one whose window is already gone is left as it is.
     */
    @JvmStatic
    fun dismissSafely(dialog: DialogInterface?) {
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            // its window is already gone: nothing left to close
        }
    }

    @JvmStatic
    fun dismissDialog(dialog: DialogInterface?) = dismissSafely(dialog)

    @JvmStatic
    fun safeDismiss(dialog: DialogInterface?) = dismissSafely(dialog)

    /**
     * Lets go of what the system still holds of a destroyed page.
     */
    @JvmStatic
    fun onActivityDestroyed(activity: Activity) {
        ContextCleaner.clear(activity)
    }

    /**
     * True when the shared external storage is mounted for reading and writing.
     */
    @JvmStatic
    fun isExternalStorageWritable(): Boolean =
        Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    /**
     * Asks the media scanner to add the file at [path] to the gallery.
     */
    @JvmStatic
    fun notifyMediaScanner(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    /**
     * Links the system opens in another app (phone, mail, messages, maps, the store), never in
     * the app's web pages.
     */
    @JvmStatic
    fun isSystemLink(url: String?): Boolean {
        val scheme = url?.substringBefore(':', "")?.lowercase() ?: return false
        return scheme in SYSTEM_SCHEMES
    }

    private val SYSTEM_SCHEMES = setOf("tel", "mailto", "sms", "smsto", "mms", "geo", "market", "intent")

    /**
     * Whether the screen is on (the device is interactive).
     */
    @JvmStatic
    fun isScreenOn(context: Context): Boolean {
        val power = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
        return power.isInteractive
    }

    /**
     * Whether the page is still there to show something: neither finishing nor destroyed.
     */
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /**
     * The count on the app's launcher icon, through the bound notification helper.
     */
    @JvmStatic
    fun setBadgeCount(context: Context, count: Int) {
        ServiceFactory.getServiceOrNull(NotificationHelper::class.java)?.setBadgeCount(count.toLong())
    }

    /**
     * Turns the screen on for the given seconds (a push message that asks to be seen).
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun lightUpScreen(context: Context, seconds: Int) {
        val power = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
        val lock = power.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "app:push_light_up")
        lock.acquire(seconds * 1000L)
    }

    /**
     * Whether some app is playing audio now.
     */
    @JvmStatic
    fun isMediaPlaying(context: Context): Boolean {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return false
        return audio.isMusicActive
    }
    /**
     * Whether the url is a web (http or https) url.
     */
    @JvmStatic
    fun isHttpUrl(url: String?): Boolean {
        val scheme = url?.let { Uri.parse(it).scheme }?.lowercase() ?: return false
        return scheme == "http" || scheme == "https"
    }

    /**
     * Opens this app's page in the store to update it: the market app, or the store's web page
     * when no market app is installed.
     */
    @JvmStatic
    fun openUpdatePage(activity: Activity) = openAppMarket(activity)

    /**
     * The same store page from any context (a new task unless an activity starts it).
     */
    @JvmStatic
    fun openAppMarket(context: Context) = openGooglePlay(context, context.packageName)

    /**
     * The store page of the given package (a router's "gp" link); the app's own page when none is
     * given.
     */
    @JvmStatic
    fun openGooglePlay(context: Context, packageName: String?) {
        val packageName = packageName ?: context.packageName
        val flags = if (context is Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(flags))
        } catch (e: android.content.ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")).addFlags(flags)
            )
        }
    }

    /**
     * Whether the video kept under the key is in the cache in full.
     */
    fun isCacheHit(key: String): Boolean =
        PreloadTaskManager.getPreloadItem(key)?.status == PreloadStatus.SUCCESS

    /**
     * The name of the process the context runs in; null without a context.
     */
    fun getProcessName(context: Context?): String? = context?.let { AppInfoHelper.getProcessName(it) }
}
