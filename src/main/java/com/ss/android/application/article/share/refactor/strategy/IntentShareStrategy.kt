package com.ss.android.application.article.share.refactor.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.network.threadpool.ThreadPools
import com.ss.i18n.share.service.ShareItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

/**
 * Shares by an ACTION_SEND intent: to the app of platformPackage, or through the system share
 * sheet when it is null. The file to send (a picture, video or install package), if any, is
 * prepared off the main thread first; a share whose app is not installed or whose file could not
 * be prepared fails.
 */
class IntentShareStrategy(
    private val context: Context,
    private val platformPackage: String?,
    private val text: String,
    private val mimeType: String,
    private val eventMap: Map<String, Any?>,
    private val shareContext: ShareContext,
    private val shareItems: List<ShareItem>,
    private val prepareStream: (suspend () -> Uri)? = null
) : IShareStrategy {

    override suspend fun execute() {
        shareItems.forEach { it.onShareStart(eventMap, shareContext) }
        shareItems.forEach { it.onShareToPlatform(eventMap, shareContext) }
        try {
            if (platformPackage != null && !isInstalled(platformPackage)) {
                throw IllegalStateException("$platformPackage not installed")
            }
            val stream = prepareStream?.let { prepare -> withContext(ThreadPools.io()) { prepare() } }
            val send = Intent(Intent.ACTION_SEND).setType(mimeType)
            if (text.isNotEmpty()) {
                send.putExtra(Intent.EXTRA_TEXT, text)
            }
            if (stream != null) {
                send.putExtra(Intent.EXTRA_STREAM, stream)
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            val intent = if (platformPackage != null) send.setPackage(platformPackage) else Intent.createChooser(send, null)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            shareItems.forEach { it.onEnterShareSdk(eventMap, shareContext, null) }
            withContext(ThreadPools.main()) { context.startActivity(intent) }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            shareItems.forEach { it.onShareFailed(eventMap, e, shareContext, null) }
            return
        }
        shareItems.forEach { it.onShareSuccess(eventMap, shareContext) }
        shareItems.forEach { it.onShareComplete(eventMap, shareContext, null) }
    }

    private fun isInstalled(packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }
}
