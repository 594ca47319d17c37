/*
 * An immutable bundle of four flags and three config objects. setShareResult reads it and writes
 * each value to the persisted share settings.
 */
package com.ss.android.buzz.share.settings

class ShareSettings {

    val shareEnabled : Boolean

    val downloadEnabled : Boolean

    val guideEnabled : Boolean

    val saveEnabled : Boolean

    val shareBackGuideConfig: ShareGuideBackConfig
    val shareGuideConfig: ShareGuideConfig
    val shareVideoDownloadConfig: VideoDownloadConfig

    /**
     * The only constructor. It sets every val exactly once, so instances cannot change after they
     * are built.
     */
    constructor(shareEnabled: Boolean,
                downloadEnabled: Boolean,
                guideEnabled: Boolean,
                saveEnabled: Boolean,
                shareBackGuideConfig: ShareGuideBackConfig,
                shareGuideConfig: ShareGuideConfig,
                shareVideoDownloadViewConfig: VideoDownloadConfig) {
        this.shareEnabled = shareEnabled
        this.downloadEnabled = downloadEnabled
        this.guideEnabled = guideEnabled
        this.saveEnabled = saveEnabled
        // The parameter shareVideoDownloadViewConfig fills the field shareVideoDownloadConfig.
        // setShareResult reads it under that field name.
        this.shareVideoDownloadConfig = shareVideoDownloadViewConfig
        this.shareBackGuideConfig = shareBackGuideConfig
        this.shareGuideConfig = shareGuideConfig
    }
}
