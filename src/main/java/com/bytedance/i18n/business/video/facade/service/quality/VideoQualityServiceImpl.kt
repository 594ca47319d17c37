package com.bytedance.i18n.business.video.facade.service.quality

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.video.settings.VideoSettings

/**
 * Lets the user pick the quality the videos play in; the pick is kept as the user's quality
 * (QualityServiceImpl keeps it while the server lets users choose).
 */
@ServiceBinding(VideoQualityService::class)
class VideoQualityServiceImpl : VideoQualityService {
    override fun showQualityDialog(fragment: Fragment) {
        val context = fragment.context ?: return
        val current = QUALITIES.indexOf(VideoSettings.userVideoQuality.value)
        AlertDialog.Builder(context)
            .setSingleChoiceItems(QUALITIES.map { it.substringBefore('_') }.toTypedArray(), current) { dialog, which ->
                VideoSettings.userVideoQuality.value = QUALITIES[which]
                VideoSettings.isUserSetVideoQuality.value = true
                dialog.dismiss()
            }
            .show()
    }

    companion object {
        val QUALITIES = listOf("240p_normal", "360p_normal", "480p_normal", "540p_normal", "720p_normal")
    }
}
