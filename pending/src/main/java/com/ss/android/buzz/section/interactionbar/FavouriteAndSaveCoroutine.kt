/*
 * Asks the user to log in for a favourite and, once login succeeds, downloads the post's images
 * and reports the action. The activity comes from the app's current activity, then the given
 * context, then the presenter's context holder; if none is found, nothing happens. In photo-viewer
 * mode, an image that is already cached shows a toast, and any other image is downloaded only at
 * position 0. In other modes, prepareActions runs first, and uncached images are downloaded only
 * for a favourited model at position 0. reportGifs runs after either branch and dispatches the
 * event as its callback.
 */
package com.ss.android.buzz.section.interactionbar

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.isVideoArticle
import com.ss.android.framework.image.manager.ImageDownloadHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.uilib.toast.ToastUtils

suspend fun BuzzActionBarPresenter.favouriteAndSave(
    context: Context,
    isFromPhotoViewerMore: Boolean,
    imgUrls: ArrayList<String>,
    model: BuzzActionModel,
    event: BuzzEvents.RtDownload,
    eventEnable: Boolean,
    isPassive: Boolean?,
    gifUrls: ArrayList<String>,
    article: ArticleModel?
) {
    val activity = (AppSettingsManager.getInstance().currentActivity as? AppCompatActivity) ?: context.findActivity() ?: contextHolder.ctx as? AppCompatActivity
    activity?.let {
        // Suspends until the login flow labelled "favourite" finishes; a false result skips all
        // downloads and reports.
        val success = AccountServiceHolder.accountService.doAfterLoginAsync(it, "favourite").await()
        if (success) {
            when {
                isPhotoViewerMode(isFromPhotoViewerMore) -> {
                    imgUrls.forEach { imageUrl ->
                        when {
                            ImageDownloadHelper.getInstance(context).hasCachedFile(imageUrl) -> ToastUtils.showToast(
                                id.co.quavinia.R.string.k2, Toast.LENGTH_SHORT)
                            // An uncached image at any position other than 0 is left alone; the
                            // download callback sends the event.
                            model.position == 0 -> downloadImage(context, imageUrl, model, { sendEvent(context, event) })
                            else -> {
                            }
                        }
                    }
                }
                else -> {
                    prepareActions(context, model, isFromPhotoViewerMore, eventEnable, isPassive)
                    imgUrls.forEach { imageUrl ->
                        // list style 66 is cached under the url followed by the group id
                        val loadUrl = if (model.cacheArticle?.listStyle == 66) "$imageUrl${model.groupId}" else imageUrl
                        val isCached = ImageDownloadHelper.getInstance(context).hasCachedFile(loadUrl)
                        // All three must hold: favourited, not cached under loadUrl, and position
                        // 0.
                        if (model.isUserFavorite && !isCached &&
                            model.position == 0
                        ) {
                            downloadImage(context, imageUrl, model, { sendEvent(context, event) })
                        }
                    }
                }
            }

            // Runs in both branches, after the image loop.
            reportGifs(gifUrls, model, context, isPhotoViewerMode(isFromPhotoViewerMore), article?.isVideoArticle() == true, {
                EventDispatcher.sendEventInContext(context, event)
            })
        }
    }
}
