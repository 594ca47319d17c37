/*
 * Handles a page's request to save an article's media. parseArticle checks the article JSON and
 * the activity first and answers the page itself when either is missing, so the body only runs
 * with both. The body logs a download event with the page's position, then picks the images that
 * have a first URL or, when there are none, the video share URL, and starts one download per image
 * or one for the video. One shared callback counts finishes in two atomic counters. The shared
 * helper is changed in place with download_position and then download_result before each event.
 */
package com.ss.android.buzz.bridge.module.feed.impl

import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.bridge.module.feed.FeedSaveMediaBridge
import com.ss.android.buzz.bridge.utils.BridgeEventUtils
import com.ss.android.buzz.bridge.utils.BridgeRouteUtils
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.image.manager.ImageDownloadHelper
import com.ss.android.framework.image.service.DownloadCallback
import com.ss.android.framework.image.service.ImageService
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.utils.app.AppIntentFactory
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/**
 * "feed.saveMedia": saves the page's article's media on the device, its images into the picture
 * folder, or, for a video article, its downloadable video. The page hears once every file is
 * saved ({"count": n}) or the first that failed.
 */
class SaveMediaBridgeModule(private val eventParamHelper: EventParamHelper) : FeedSaveMediaBridge() {
    override fun saveMediaBridge(bridgeContext: BridgeContext, article: String?, position: String?) {
        BridgeRouteUtils.parseArticle(bridgeContext, article) { activity, model ->
            BridgeEventUtils.fillEventParams(eventParamHelper, model, activity)
            eventParamHelper.putString("download_position", position ?: "")
            EventDispatcher.sendEventInContext(activity, BuzzEvents.RtDownload(eventParamHelper))

            // Images without a first URL are dropped, so an article whose images all lack one
            // counts as having no images.
            val images = model.imageList?.mapNotNull { it.getFirstUrl() }.orEmpty()
            val videoUrl = model.video?.videoShareDownloadUrl
            if (images.isEmpty() && videoUrl.isNullOrEmpty()) {
                bridgeContext.callback(BridgeResult.createErrorResult("no media to save"))
                return@parseArticle
            }
            val helper = ImageDownloadHelper.getInstance(activity)
            // One expected finish per image, or one for the video: three images give total 3, and
            // a video-only article gives 1.
            val total = if (images.isNotEmpty()) images.size else 1
            val done = AtomicInteger()
            val failed = AtomicInteger()
            val callback = object : DownloadCallback {
                override fun onSuccess(file: File) {
                    // Success goes out only on the finish that brings done to total while failed
                    // is still 0: with 3 images, the third onSuccess sees done 3 and failed 0 and
                    // sends {"count": 3}.
                    if (done.incrementAndGet() == total && failed.get() == 0) {
                        eventParamHelper.putString("download_result", "success")
                        EventDispatcher.sendEventInContext(activity, BuzzEvents.RtDownloadResult(eventParamHelper))
                        bridgeContext.callback(BridgeResult.createSuccessResult(JSONObject().put("count", total), "success"))
                    }
                }

                override fun onFailed(url: String?, throwable: Throwable?) {
                    // getAndIncrement returns 0 only for the first failure, so later failures are
                    // counted but send nothing; the page gets one error carrying the throwable's
                    // message, or "failed" without one.
                    if (failed.getAndIncrement() == 0) {
                        eventParamHelper.putString("download_result", "fail")
                        EventDispatcher.sendEventInContext(activity, BuzzEvents.RtDownloadResult(eventParamHelper))
                        bridgeContext.callback(BridgeResult.createErrorResult(throwable?.message ?: "failed"))
                    }
                }
            }
            // Images take precedence: an article with both images and a video saves only the
            // images.
            if (images.isNotEmpty()) {
                images.forEach { helper.downloadImage(activity, it, callback, true) }
            } else {
                val dir = helper.defaultPictureDownloadDir
                // videoUrl is non-null here because the earlier check returned when the images and
                // the video URL were both empty. The file goes into the image helper's default
                // picture folder, named by the group id, for example 123.mp4.
                ImageService.getInstance().downloadAsync(videoUrl!!, dir, "${model.groupId}.mp4", object : DownloadCallback {
                    override fun onSuccess(file: File) {
                        // The media scanner is told of the new file before the shared callback
                        // counts it as done.
                        AppIntentFactory.notifyMediaScanner(activity, file.absolutePath)
                        callback.onSuccess(file)
                    }

                    override fun onFailed(url: String?, throwable: Throwable?) {
                        callback.onFailed(url, throwable)
                    }
                })
            }
        }
    }
}
