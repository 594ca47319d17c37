package com.bytedance.i18n.business.video.facade.service.download

import android.app.Activity
import com.bytedance.i18n.business.video.facade.service.common.IVideoCommonService
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.video.api.IVideoDownloadCallback
import com.ss.android.bean.VideoDownloadData
import com.ss.android.framework.statistic.EventParamHelper

// Hands the download on to the app's video download utils; none there, no downloader.
@ServiceBinding(IVideoDownloadService::class)
class VideoDownloadServiceImpl : IVideoDownloadService {
    override fun getDownloader(): IVideoDownloadService.Downloader? {
        val utils = ServiceFactory.getServiceOrNull(IVideoCommonService::class.java)?.getDownloadUtils() ?: return null
        return object : IVideoDownloadService.Downloader {
            override fun download(info: VideoDownloadData, callback: IVideoDownloadCallback, activity: Activity, helper: EventParamHelper) {
                info.urls.firstOrNull()?.let { utils.startDownload(activity, it, callback) }
            }
        }
    }
}
