/*
 * Declares how a post's video is saved: getDownloader may give null when nothing can download,
 * otherwise download takes the video data, a callback, the activity and the event params.
 */
package com.bytedance.i18n.business.video.facade.service.download

import android.app.Activity
import com.ss.android.application.article.video.api.IVideoDownloadCallback
import com.ss.android.bean.VideoDownloadData
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Saves a post's video to the device.
 */
interface IVideoDownloadService {
    fun getDownloader(): Downloader?

    interface Downloader {
        fun download(info: VideoDownloadData, callback: IVideoDownloadCallback, activity: Activity, helper: EventParamHelper)
    }
}
