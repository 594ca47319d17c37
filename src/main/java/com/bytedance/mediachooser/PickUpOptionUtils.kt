package com.bytedance.mediachooser

/**
 * The picture and video options of a chooser's option list.
 */
object PickUpOptionUtils {
    fun findImageOption(options: List<PickUpOption>): PickUpOption? =
        options.firstOrNull { it.type == MediaChooserType.PICTURE }

    fun findVideoOption(options: List<PickUpOption>): PickUpOption? =
        options.firstOrNull { it.type == MediaChooserType.VIDEO }
}
