@file:JvmName("MediaChooserConfigs")

package com.bytedance.mediachooser

import com.bytedance.mediachooser.model.MediaChooserVfType

/**
 * The chooser options for one kind of media, as the pages that name them by MediaChooserConfig ask
 * for them: up to maxSelectCount medias, with the given viewfinder.
 */
fun MediaChooserConfig(
    mediaType: MediaChooserType,
    maxSelectCount: Int,
    mediaChooserVfType: MediaChooserVfType
): MediaChooserOptions = MediaChooserOptions(
    listOf(
        when (mediaType) {
            MediaChooserType.PICTURE -> ImagePickUpOption(maxSelectionCount = maxSelectCount, vfType = mediaChooserVfType)
            MediaChooserType.VIDEO -> VideoPickUpOption(maxSelectionCount = maxSelectCount, vfType = mediaChooserVfType)
        }
    )
)
