package com.bytedance.i18n.business.video.facade.service.common

import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.application.article.video.bitrate.BitrateInfo

/**
 * The video tools a player page shares: the download utils and the definition (the "480" of 480P) of a bitrate.
 */
interface IVideoCommonService {
    fun getDownloadUtils(): IVideoDownloadUtils?

    fun getDefinitionHelper(): DefinitionHelper

    /** A tracker of the video pages a web view loads. */
    fun createVideoStateTracker(): com.ss.android.application.article.video.VideoStateTracker =
        com.ss.android.application.article.video.VideoStateTracker()

    interface DefinitionHelper {
        fun getDefinition(bitrate: BitrateInfo?): Int
    }
}
