package com.bytedance.i18n.business.video.facade.service.quality

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.video.settings.VideoSettings

/**
 * Keeps the user's video quality in line with the server's settings: a quality the user chose
 * stays only while the server lets users choose; otherwise the user's quality is the server's
 * default and the choice is forgotten.
 */
@ServiceBinding(QualityService::class)
class QualityServiceImpl : QualityService {
    override fun check() {
        val userChoiceAllowed = VideoSettings.enableUserVideoQualitySetting.value
        if (userChoiceAllowed && VideoSettings.isUserSetVideoQuality.value) return
        val defaultQuality = VideoSettings.defaultVideoQuality.value
        if (VideoSettings.userVideoQuality.value != defaultQuality) {
            VideoSettings.userVideoQuality.value = defaultQuality
        }
        if (VideoSettings.isUserSetVideoQuality.value) {
            VideoSettings.isUserSetVideoQuality.value = false
        }
    }
}
