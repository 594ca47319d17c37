package com.bytedance.i18n.business.video.facade.service.common

import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.application.article.video.bitrate.BitrateInfo

@ServiceBinding(IVideoCommonService::class)
class VideoCommonServiceImpl : IVideoCommonService {
    // The facade's utils, or none while the facade has none to give (it says so by throwing).
    override fun getDownloadUtils(): IVideoDownloadUtils? =
        runCatching { ServiceFactory.getServiceOrNull(VideoFacadeService::class.java)?.downloadUtils }.getOrNull()

    override fun getDefinitionHelper(): IVideoCommonService.DefinitionHelper = TextDefinitionHelper

    // A bitrate's text names its definition ("720p"); without digits it has none (0).
    object TextDefinitionHelper : IVideoCommonService.DefinitionHelper {
        override fun getDefinition(bitrate: BitrateInfo?): Int =
            bitrate?.text?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
    }
}
