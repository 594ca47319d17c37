/*
 * Declares one facade for the shared video features: dialogs, playlist fragments and pages,
 * settings, downloading, the player wrapper, cache, sharing and state tracking. It is an interface
 * only, so callers depend on it rather than on concrete video classes. Most getters return
 * nullable types, so callers must handle a missing feature. The playlist methods take an `f`
 * fragment manager and a FeedCell list, so both come from the caller's host screen.
 */
package com.bytedance.i18n.business.video.facade.service.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import androidx.fragment.app.Fragment
import androidx.fragment.app.f
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.FeedCell
import com.ss.android.application.article.video.VideoStateTracker
import com.ss.android.application.article.video.download.VideoDownloadManager
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.application.article.video.api.VideoCache
import com.ss.android.application.article.video.api.VideoHelper
import com.ss.android.application.article.video.api.VideoPlayerConfig
import com.ss.android.application.article.video.api.VideoPlaylistListener
import com.ss.android.application.article.video.api.VideoSettings
import com.ss.android.application.article.video.api.VideoShare
import com.ss.android.application.article.video.config.VideoFragmentConfig
import com.ss.android.application.article.video.config.VideoPlaylistConfig
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.ttvideo.wrapper.player.TtVideoWrapper
import com.ss.android.uilib.base.page.BasePage

interface VideoCommonService {
    /**
     * The listener is optional and the result is nullable, so callers must check for null before
     * showing the dialog.
     */
    fun createDialog(context: Context, listener: DialogInterface.OnClickListener?): Dialog?

    fun createFragment(context: Context, listener: VideoPlaylistListener,
                       values: VideoFragmentConfig,
                       list: List<FeedCell>?, fragmentManager: f?, tag: String): Fragment?

    fun getVideoHelper(paramHelper: EventParamHelper): VideoHelper

    /**
     * Unlike most getters here, this one is non-null, so every implementation must always supply
     * settings.
     */
    fun getVideoSettings(): VideoSettings

    /**
     * The intent may be null, but a BasePage must still be returned, so an implementation has to
     * build a page even without extras.
     */
    fun createPageFromIntent(intent: Intent?): BasePage

    fun getDownloadUtils(): IVideoDownloadUtils?

    fun bindDownloadService(activity: Activity, connection: ServiceConnection, type: DownloadServiceType)

    /**
     * Nullable like the other component getters; a null means the wrapper cannot be used.
     */
    fun getTtVideoWrapper(): TtVideoWrapper?

    fun getVideoCache(): VideoCache?

    fun getVideoDownloadManager(): VideoDownloadManager?

    fun getVideoPlayerConfig(): VideoPlayerConfig?

    fun getVideoShare(): VideoShare?

    fun getVideoTracker(): VideoStateTracker?

    fun openVideoPlaylist(activity: Activity?, listener: VideoPlaylistListener?,
                          playConfig: VideoPlaylistConfig?, list: List<FeedCell?>?, fragmentManager: f?,
                          recyclerView: RecyclerView?, fragment: Fragment?, hostType: Int)

    /**
     * Both arguments are nullable, so an implementation has to answer even with no article or
     * context.
     */
    fun canDownload(article: Article?, context: Context?): Boolean
    fun isVideoUrl(url: String?): Boolean


    /**
     * Selects which download helper bindDownloadService binds the given ServiceConnection to.
     */
    enum class DownloadServiceType {
        DEFAULT_DOWNLOAD_HELPER, BUZZ_DOWNLOAD_HELPER
    }
}
