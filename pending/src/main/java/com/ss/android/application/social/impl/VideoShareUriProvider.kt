/*
 * Builds a shareable video Uri on the IO pool, while the download view is created on the main
 * thread. Direct-playback URLs are parsed straight away. Any other URL goes through a download: it
 * uses the given download URL, or fetches one when that is missing. Each outcome is written into
 * the shared eventParamHelper and reported. Failures are rethrown as ShareException with distinct
 * codes, or as a downgrade exception, while a missing file Uri ends in null.
 */
package com.ss.android.application.social.impl

import android.app.Activity
import android.net.Uri
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.share.common.ShareDialogParams
import com.ss.android.application.article.video.api.VideoUriResolver
import com.ss.android.application.share.service.ShareUriProvider
import com.ss.android.application.social.view.ShareDownloadView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.share.ShareException
import com.ss.android.share.ShareExceptionType
import com.ss.android.socialbase.downloader.listener.DownloadCheckListener
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Resolves a shareable Uri for the video; returns null when the downloaded file Uri is missing.
 */
@ServiceBinding(value = ShareUriProvider::class)
class VideoShareUriProvider : ShareUriProvider {
    override suspend fun getShareUri(
        activity: Activity,
        videoRequestInfo: ShareDialogParams,
        eventParamHelper: EventParamHelper
    ): Uri? {
        return withContext(ThreadPools.io()) {
            val videoService = ServiceFactory.getService(VideoFacadeService::class.java)
            val videoUriResolver: VideoUriResolver = videoService.createPlayer(eventParamHelper)
            // The view is built on the main thread because it is UI, then handed to shareVideo for
            // the download.
            val dialog: ShareDownloadView = withContext(ThreadPools.main()) {
                ServiceFactory.getService(VideoFacadeService::class.java)
                        .createActionView(videoRequestInfo.isDirectDownload)
            }
            // Reported before the branch below, so direct URLs are counted as requests too.
            SocialEventReporter.reportVideoRequest(eventParamHelper, videoRequestInfo)

            val isDirectVideo = videoService.isSupportedUrl(videoRequestInfo.url)
            // The loading view is left as is on this path
            if (isDirectVideo) {
                return@withContext videoUriResolver.parseUri(videoRequestInfo.url)
            }

            // Timing starts before the download URL lookup, so load_duration in each catch covers
            // the lookup as well as the download.
            val startTime = System.currentTimeMillis()
            try {
                val videoDownloadFailedInfo = videoRequestInfo.videoDownloadUrl.let {
                    // A null or empty URL from the params triggers a network fetch; a null fetch
                    // result falls through to VideoDownloadUrlNotFoundException.
                    it.takeIf { !it.isNullOrEmpty() }
                            ?: StringLookup.fetchVideoDownloadUrl(
                                videoRequestInfo.url,
                                videoRequestInfo.shareId,
                                eventParamHelper
                            ).await()
                }
                        ?: throw VideoDownloadUrlNotFoundException()
                // When the download is forbidden, fetch a fresh download url and hand it back
                val videoDownloadUrlListener = DownloadCheckListener {
                    // The listener must return a Boolean synchronously, so runBlocking blocks the
                    // calling thread until the fresh URL arrives.
                    return@DownloadCheckListener runBlocking {
                        StringLookup.fetchVideoDownloadUrl(videoRequestInfo.url, videoRequestInfo.shareId, eventParamHelper)
                                .await()
                    }
                            .run {
                                // The same fetched URL fills both list slots; the callback is
                                // skipped when the listener's argument is null.
                                it?.onUrlsResolved(listOf(this, this))
                                // Reports true only when the refetched URL is non-blank.
                                this.isNullOrBlank().not()
                            }
                }
                return@withContext videoUriResolver.shareVideo(
                    activity,
                    videoRequestInfo.url,
                    dialog,
                    videoDownloadFailedInfo,
                    videoRequestInfo.fileName,
                    videoDownloadUrlListener,
                    videoRequestInfo.isDirectDownload
                )?.apply {
                    // Success is reported only for a non-null Uri; null is turned into
                    // FileUriNotFoundException and handled below.
                    SocialEventReporter.reportResult("success", eventParamHelper)
                }
                        ?: throw FileUriNotFoundException()
            } catch (e: VideoDownloadFailException) {
                eventParamHelper.putLong("load_duration", System.currentTimeMillis() - startTime)
                eventParamHelper.putString("err_msg", e.error)
                SocialEventReporter.reportResult("fail", eventParamHelper)
                // Failure, cancel and missing-URL cases each throw a ShareException with its own
                // code, so callers can tell them apart.
                throw ShareException(
                    videoRequestInfo.shareType,
                    1, e.error
                )
            } catch (e: VideoShareDownloadCancel) {
                eventParamHelper.putLong("load_duration", System.currentTimeMillis() - startTime)
                SocialEventReporter.reportResult("cancel", eventParamHelper)
                throw ShareException(
                    videoRequestInfo.shareType,
                    2, "video cancel"
                )
            } catch (e: VideoDownloadUrlNotFoundException) {
                // When the params claim a download URL exists but none was resolved, the caller
                // gets DowngradeShareImageException instead of a ShareException.
                if (videoRequestInfo.hasVideoDownloadUrl) {
                    SocialEventReporter.sendFbEvent()
                    throw DowngradeShareImageException()
                } else {
                    eventParamHelper.putLong("load_duration", System.currentTimeMillis() - startTime)
                    eventParamHelper.putString("err_msg", "don't have share video download url")
                    SocialEventReporter.reportResult("fail", eventParamHelper)
                    throw ShareException(
                        videoRequestInfo.shareType,
                        3, "don't have share video download url"
                    )
                }
            } catch (e: FileUriNotFoundException) {
                // This case records the error but does not rethrow, so execution reaches the null
                // return after finally.
                eventParamHelper.putLong("load_duration", System.currentTimeMillis() - startTime)
                eventParamHelper.putString(
                    "err_msg",
                    ShareExceptionType.SHARE_FILE_URL_IS_EMPTY.message
                )
                SocialEventReporter.reportResult("fail", eventParamHelper)
            } finally {
                // Runs on success and on every failure inside the try, but not on the direct-URL
                // return, which happens before the try.
                dialog.dismiss()
            }
            return@withContext null
        }
    }
}
