/*
 * Copies share flags from a ShareFlags object into ShareTransformerConfig within a single edit
 * block. It writes the short-URL switch first, then a ShareTestConfig built from four other flags.
 * If any step in the block throws an Exception, the remaining writes are skipped and the exception
 * is swallowed, so syncShareSettings does not throw from inside the block.
 */
package com.ss.android.buzz.shareconfig

import com.ss.android.application.article.share.refactor.config.ShareTransformerConfig
import com.ss.android.buzz.share.settings.ShareFlags

object ShareSettingsSyncer {
    @JvmStatic
    fun syncShareSettings(shareTransformSettings: ShareFlags) {
        ShareTransformerConfig.edit {
            try {
                // it is the editor that edit hands to the block; both setValue calls pass it, so
                // both writes go through the same edit.
                ShareTransformerConfig.shortUrlSwitch.setValue(
                    shareTransformSettings.isEnableShortUrl,
                    it
                )

                // The arguments are positional: guide flag, last show time, Instagram flag, then
                // Twitter flag. Reordering the ShareFlags reads here would store the values in the
                // wrong fields.
                val shareTestConfig = ShareTransformerConfig.ShareTestConfig(
                    shareTransformSettings.isCanShowGuide,
                    shareTransformSettings.lastShowTime,
                    shareTransformSettings.isEnableInsShare,
                    shareTransformSettings.isEnableTwitterShare
                )
                ShareTransformerConfig.shareTestConfig.setValue(
                    shareTestConfig, it
                )
            } catch (e: Exception) {
            }
        }
    }
}
