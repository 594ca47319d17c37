package com.ss.android.application.article.ad.launch

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.bytedance.i18n.service.ServiceBinding

/**
 * Opens an ad's link outside the app: its store page, or the app its deep link names.
 */
interface AdLaunchService {
    fun openGooglePlay(activity: Activity?, url: String?): Boolean

    fun openDeepLink(activity: Activity?, url: String?): Boolean
}

@ServiceBinding(AdLaunchService::class)
class AdLaunchServiceImpl : AdLaunchService {
    /**
     * The store app when it is there, else false (the page stays on the web).
     */
    override fun openGooglePlay(activity: Activity?, url: String?): Boolean =
        start(activity, url, STORE_PACKAGE)

    override fun openDeepLink(activity: Activity?, url: String?): Boolean = start(activity, url, null)

    /**
     * True when some app other than this one took the link.
     */
    private fun start(activity: Activity?, url: String?, pkg: String?): Boolean {
        if (activity == null || url.isNullOrEmpty()) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        pkg?.let { intent.setPackage(it) }
        val target = intent.resolveActivity(activity.packageManager) ?: return false
        if (target.packageName == activity.packageName) {
            return false
        }
        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    companion object {
        const val STORE_PACKAGE = "com.android.vending"
    }
}
