/*
 * Downloads the article's video from the media viewer. The path comes from the article's share
 * download url. When that is blank, videoDownloadUtils resolves a path from the video id on the io
 * dispatcher, and the method suspends until it is done. The path is then passed to downloadVideo
 * with a file name made of the video id plus ".mp4".
 */
package com.ss.android.buzz.photoviewer

import android.app.Activity
import android.text.TextUtils
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class DoVideoDownloadActionLambda(private val article: ArticleModel,
                                  private val activity: BuzzMediaViewerActivity) {
    suspend fun execute(scope: CoroutineScope) {
        var LocalPath = article.video?.videoShareDownloadUrl
        val FileName = "${article.video?.id}.mp4"

        // No url on the article: resolve it on the io pool instead
        if (TextUtils.isEmpty(LocalPath)) {
            LocalPath = scope.async(ThreadPools.ioDispatcher()) {
                activity.videoDownloadUtils.resolveLocalPath(
                    article.video?.id
                )
            }.await()
        }

        (activity as? Activity)?.let {
            // If neither source gives a path, the method returns without downloading or reporting
            // anything.
            if (!TextUtils.isEmpty(LocalPath))
                activity.videoDownloadUtils.downloadVideo(
                    it,
                    FileName,
                    LocalPath!!,
                    activity.mEventParamHelper,
                    VideoCoreModel.Position.BuzzGallery
                )
        }
    }
}
