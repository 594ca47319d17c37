/*
 * Each check builds an ACTION_SEND intent for one MIME type, limited to the given package, and
 * asks the package manager for matching activities. A package that is not installed matches
 * nothing, so the answer is false.
 */
package com.ss.i18n.share.support

import android.content.Context
import android.content.Intent

/**
 * Whether an app (by package) takes a shared picture, video or link.
 */
object ShareSupportChecker {
    fun canShareImage(context: Context, packageName: String): Boolean = takes(context, packageName, "image/*")

    fun canShareVideo(context: Context, packageName: String): Boolean = takes(context, packageName, "video/*")

    fun canShareLink(context: Context, packageName: String): Boolean = takes(context, packageName, "text/plain")

    private fun takes(context: Context, packageName: String, type: String): Boolean {
        val send = Intent(Intent.ACTION_SEND).setType(type).setPackage(packageName)
        // Flags 0 leaves out MATCH_DEFAULT_ONLY, so activities without the DEFAULT category count
        // as well.
        return context.packageManager.queryIntentActivities(send, 0).isNotEmpty()
    }
}
