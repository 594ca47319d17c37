/*
 * Stores and reads share settings, using fields of the persisted ShareSPModel as the
 * ShareStateListener service. The four counter and time setters each change one field of the
 * stored wPLanState. setShareResult writes a whole ShareSettings at once. The getters return what
 * is currently stored.
 */
package com.ss.android.buzz.share

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.shareconfig.ShareStateListener
import com.ss.android.buzz.share.settings.ShareGuideBackConfig
import com.ss.android.buzz.share.settings.ShareSettings
import com.ss.android.buzz.share.settings.VideoDownloadConfig
import com.ss.android.buzz.share.settings.WPlanState
import com.ss.android.framework.settings.mutate

@ServiceBinding(value = ShareStateListener::class)
class ShareSettingsImpl: ShareStateListener {

    override fun setShareCount(shareTimes: Int) {
        // Each setter passes mutate a lambda that changes only its own field, so the other fields
        // keep their stored values.
        val store = ShareSPModel.wPLanState
        store.mutate {
            it.todayShareTimes = shareTimes
        }
    }

    override fun setShareLimit(totalTimes: Int) {
        val store = ShareSPModel.wPLanState
        store.mutate {
            it.wPlanTotalTimes = totalTimes
        }
    }

    override fun setShareTime(time: Long) {
        val store = ShareSPModel.wPLanState
        store.mutate {
            it.preShareTimesRecordTime = time
        }
    }

    override fun setShareDeadline(preApkShareTime: Long) {
        val store = ShareSPModel.wPLanState
        store.mutate {
            it.preApkShareTime = preApkShareTime
        }
    }

    override fun setShareResult(shareSettings: ShareSettings) {
        // All seven values are written through the same record. If one write throws, the writes
        // after it in this block are skipped.
        ShareSPModel.edit { record ->
            try {
                /**
                 * The flags map by position: shareEnabled goes to enableNewShortUrl,
                 * downloadEnabled to enableInsShare, guideEnabled to enableTwitterShare and
                 * saveEnabled to enableYoutubeShare.
                 */
                ShareSPModel.enableNewShortUrl.setValue(shareSettings.shareEnabled,record)
                ShareSPModel.enableInsShare.setValue(shareSettings.downloadEnabled,record)
                ShareSPModel.enableTwitterShare.setValue(shareSettings.guideEnabled,record)
                ShareSPModel.enableYoutubeShare.setValue(shareSettings.saveEnabled,record)
                ShareSPModel.shareBackGuideConfig.setValue(shareSettings.shareBackGuideConfig,record)
                ShareSPModel.shareGuideConfig.setValue(shareSettings.shareGuideConfig,record)
                ShareSPModel.shareVideoDownloadViewConfig.setValue(shareSettings.shareVideoDownloadConfig,record)
            } catch (e: Exception) {
                // failures while writing the settings are ignored
            }
        }
    }

    /**
     * This returns the value stored by the last setShareResult, or the model's default if none was
     * stored.
     */
    override fun getShareChannel(): ShareGuideBackConfig = ShareSPModel.shareBackGuideConfig.value

    override fun getShareOptions(): VideoDownloadConfig = ShareSPModel.shareVideoDownloadViewConfig.value

    override fun getShareSource(): WPlanState = ShareSPModel.wPLanState.value
}
