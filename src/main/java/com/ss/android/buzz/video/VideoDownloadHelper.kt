package com.ss.android.buzz.video

import com.ss.android.bean.VideoDownloadData
import com.ss.android.buzz.ArticleModel

/**
 * A post's video download: its key is the post's group id, its address the share download url
 * where the post gives one, else the video's own.
 */
object VideoDownloadHelper {
    @JvmStatic
    fun getDownloadKey(article: ArticleModel): String = article.groupId.toString()

    @JvmStatic
    fun buildDownloadInfo(article: ArticleModel, position: VideoCoreModel.Position): VideoDownloadData? {
        val url = article.shareDownloadVideoInfo?.videoShareDownloadUrl?.takeIf { it.isNotEmpty() }
            ?: article.video?.videoShareDownloadUrl?.takeIf { it.isNotEmpty() }
            ?: article.video?.cdnUrl?.takeIf { it.isNotEmpty() }
            ?: return null
        return VideoDownloadData(getDownloadKey(article), listOf(url), position, article.video?.duration ?: 0)
    }
}
