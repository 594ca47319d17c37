package com.bytedance.i18n.business.video.facade.service.download

import android.app.Activity
import com.bytedance.i18n.business.video.facade.service.common.IVideoCommonService
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.video.api.IVideoDownloadCallback
import com.ss.android.bean.VideoDownloadInfo
import com.ss.android.framework.statistic.EventParamHelper

// Hands the download on to the app's video download utils; none there, no downloader.
@ServiceBinding(IVideoDownloadService::class)
class VideoDownloadServiceImpl : IVideoDownloadService {
    override fun getDownloader(): IVideoDownloadService.Downloader? {
        val utils = ServiceFactory.getServiceOrNull(IVideoCommonService::class.java)?.getDownloadUtils() ?: return null
        return object : IVideoDownloadService.Downloader {
            override fun download(info: VideoDownloadInfo, callback: IVideoDownloadCallback, activity: Activity, helper: EventParamHelper) {
                utils.startDownload(activity, info.url, callback)
            }
        }
    }
}
