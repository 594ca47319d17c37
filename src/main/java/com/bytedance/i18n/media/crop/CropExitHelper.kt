package com.bytedance.i18n.media.crop

/**
 * Where the crop page's onStop goes: the page stops as any page does, through
 * ImageCropActivity.onStopBase (its super.onStop).
 */
object CropExitHelper {
    fun dispatchOnStop(activity: ImageCropActivity) {
        activity.onStopBase()
    }
}
