/*
 * Builds a downloader over the video source of whichever VideoSourceProvider is bound, looking it
 * up again on each getDownloader call. The downloader passes the data on to the source's
 * onVideoReady at once, with the caller's callback wrapped in a VideoProgressCallback that also
 * carries the item's position.
 */
package com.bytedance.i18n.business.video.facade.service.download

import android.app.Activity
import com.bytedance.i18n.business.video.facade.service.source.VideoSourceProvider
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.video.api.IVideoDownloadCallback
import com.ss.android.application.article.video.api.VideoProgressCallback
import com.ss.android.bean.VideoDownloadData
import com.ss.android.framework.statistic.EventParamHelper

// Hands the download on to the bound VideoSourceProvider's media downloader; none there, no downloader.
@ServiceBinding(IVideoDownloadService::class)
class VideoDownloadServiceImpl : IVideoDownloadService {
    override fun getDownloader(): IVideoDownloadService.Downloader? {
        // The source is captured here, so a downloader keeps using it even if the bound provider
        // changes later.
        val source = ServiceFactory.getServiceOrNull(VideoSourceProvider::class.java)?.videoSource ?: return null
        return object : IVideoDownloadService.Downloader {
            override fun download(info: VideoDownloadData, callback: IVideoDownloadCallback, activity: Activity, helper: EventParamHelper) {
                source.onVideoReady(info, VideoProgressCallback(callback, info.position), activity, helper)
            }
        }
    }
}
