/*
 * Picks the video URL used for play and download, and builds VideoDownloadData from it.
 * getVideoUrlForPlay chooses a quality name from settings. findQualityUrl then turns that name
 * into a URL. The download key comes from the video id.
 */
package com.ss.android.buzz.video

import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.bean.VideoDownloadData
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzSPModel
import kotlin.math.abs

/**
 * True once more than videoQualityResetHour hours have passed since the last stall time, and abs
 * also counts a future time this way. For example, 2 hours gives 7,200,000 ms.
 */
fun isVideoQualityStalled(): Boolean {
    val settingStallTime = System.currentTimeMillis() - BuzzSPModel.lastVideoQualityStallTime.value
    return abs(settingStallTime) > BuzzSPModel.videoQualityNewConfig.value.videoQualityResetHour * 60 * 60 * 1000
}

fun getVideoDownloadKey(model: ArticleModel): String {
    return "${model.video?.id}.mp4"
}

fun getVideoUrlForPlay(model: ArticleModel): String {
    val newConfig = BuzzSPModel.videoQualityNewConfig.value

    if(!newConfig.enableVideoQualityNewConfig){
        return model.shareDownloadVideoInfo?.recommendVideoUrl ?: (model.video?.videoShareDownloadUrl ?: "")
    }
    // While the reset window is still open, the lowest quality name is used. Otherwise the
    // coverUrl setting is preferred, with subtitle used when it is empty.
    val quality = if(newConfig.enableVideoQualityStall && !isVideoQualityStalled())
        "240p_normal"
    else {
        with(ServiceFactory.get(PlayerSettings::class.java)) {
            val preferred = coverUrl
            if (preferred.isNotEmpty()) preferred else subtitle
        }
    }

    return findQualityUrl(model, quality)
}

/**
 * Requires sharing to be enabled, and also either download sharing or the current user being the
 * author.
 */
fun isSpipeVideo(model: ArticleModel?): Boolean {
    return model?.actionControl?.resolveEnableShare() == true
        && (model?.enableVideoShareDownload == true || model?.user?.userId == SpipeData.instance().userId)
}

fun generateVideoDownloadData(model: ArticleModel, position: VideoCoreModel.Position): VideoDownloadData {
    return VideoDownloadData(
        getVideoDownloadKey(model),
        arrayListOf(getVideoUrlForPlay(model)),
        position,
        model.video?.duration ?: 60
    )
}

/**
 * Returns the first URL of the first entry whose text contains the name. It returns an empty
 * string when nothing matches or the matching entry has no URLs.
 */
fun findQualityUrl(model: ArticleModel, qualityName: String): String {
    model.shareDownloadVideoInfo?.urlList?.forEach { urlInfo ->
        if (urlInfo.text?.contains(qualityName) == true) {
            return urlInfo.urls?.firstOrNull() ?: ""
        }
    }
    return ""
}
