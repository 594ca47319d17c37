package com.ss.android.application.article.video.download

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.ss.android.application.article.video.VideoBinder
import com.ss.android.application.article.video.api.VideoBitrateSelector
import com.ss.android.application.article.video.api.VideoDownloadRequest
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.socialbase.downloader.c.w

/**
 * Binds the video download service; its binder is a VideoBinder over the service.
 */
object VideoDownloadService {
    fun bindService(activity: Activity, connection: ServiceConnection): Boolean =
        activity.applicationContext.bindService(Intent(activity, Host::class.java), connection, Context.BIND_AUTO_CREATE)

    /**
     * Downloads a video's url under the key it is asked for (its file name) through the downloader
     * set on it, else through the download center. It counts as downloading while it runs.
     */
    class Host : Service(), VideoBitrateSelector {
        private var downloader: VideoDownloadRequest? = null
        private var running = false

        override fun onCreate() {
            super.onCreate()
            running = true
        }

        override fun onDestroy() {
            running = false
            super.onDestroy()
        }

        override fun onBind(intent: Intent?): IBinder = VideoBinder(this)

        override fun startDownload(key: String, url: String?, position: VideoCoreModel.Position?, eventParamHelper: EventParamHelper?, listener: w?) {
            val request = downloader
            if (request != null) {
                request.download(key, url ?: key, listener)
            } else {
                VideoDownloadCenter.getInstance().download(this, key, url ?: key, listener)
            }
        }

        override fun isDownloading(): Boolean = running

        override fun getDownloader(): VideoDownloadRequest? = downloader

        override fun setDownloader(request: VideoDownloadRequest?) {
            downloader = request
        }
    }
}
