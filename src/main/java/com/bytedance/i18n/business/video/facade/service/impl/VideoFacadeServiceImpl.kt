package com.bytedance.i18n.business.video.facade.service.impl

import android.net.Uri
import com.bytedance.i18n.business.video.facade.service.api.PlayParamsCache
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.video.DefaultResolutionParser
import com.ss.android.application.article.video.api.BitrateSelector
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.buzz.immersive.Layer.VideoDownloadUtilsFactory
import com.ss.android.application.article.video.api.VideoInfoResolver
import com.ss.android.application.article.video.api.VideoPreloadManager
import com.ss.android.application.article.video.api.VideoUriResolver
import com.ss.android.application.article.video.network.VideoUrlFetcher
import com.ss.android.application.social.view.NoOpShareDownloadView
import com.ss.android.application.social.view.ShareDownloadDialogHolder
import com.ss.android.application.social.view.ShareDownloadView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.client.http.HttpRequestClient

/**
 * The video layer as the app reaches it: the request client video data is fetched with, the
 * article video preloader, the resolution parser and the share download views. The player-side
 * share resolver, the video info lookup and the download utils have no part in the build yet
 * (README: start-up tasks), so asking for them throws.
 */
@ServiceBinding(VideoFacadeService::class)
class VideoFacadeServiceImpl : VideoFacadeService {
    private val preloader by lazy { ArticleVideoPreloader() }
    private val playParams = PlayParamsCache()

    override fun createPlayer(eventParamHelper: EventParamHelper): VideoUriResolver =
        throw UnsupportedOperationException("no video share resolver in the build")

    /**
     * A direct download from a feed cell shows no dialog of its own; a share download shows its
     * progress dialog.
     */
    override fun createActionView(isFeedCell: Boolean): ShareDownloadView =
        if (isFeedCell) NoOpShareDownloadView() else ShareDownloadDialogHolder()

    override fun getDownloadUtils(): IVideoDownloadUtils = VideoDownloadUtilsFactory.create()

    override fun getBackupDownloadUtils(): IVideoDownloadUtils =
        throw UnsupportedOperationException("the video download utils (VideoDownloadManager) are not in the build")

    override fun getDataCenter(): HttpRequestClient = VideoUrlFetcher()

    override fun getVideoConfig(): VideoInfoResolver =
        throw UnsupportedOperationException("no video info lookup in the build")

    override fun getPlayerConfig(): VideoPreloadManager = preloader

    override fun getPlayParamsCache(): PlayParamsCache = playParams

    override fun getVideoEngineConfig(): BitrateSelector = DefaultResolutionParser.getInstance()

    /**
     * A url that is the video file itself (a local file or content uri, or a web url of a video
     * file), which can be shared as it is.
     */
    override fun isSupportedUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) {
            return false
        }
        val uri = Uri.parse(url)
        return when (uri.scheme?.lowercase()) {
            "file", "content" -> true
            "http", "https" -> VIDEO_EXTENSIONS.any { uri.path?.lowercase()?.endsWith(it) == true }
            else -> false
        }
    }

    companion object {
        private val VIDEO_EXTENSIONS = listOf(".mp4", ".webm", ".3gp", ".mkv", ".mov")
    }
}
