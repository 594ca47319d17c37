package com.bytedance.i18n.media.crop

import android.content.Context
import android.content.Intent

/**
 * Opens the crop page for a picture (the profile's avatar and cover): the intent the caller fills
 * with the picture ("ImageUri") and the crop's shape ("cropShape") and starts for a result.
 */
interface ImageCropService {
    fun buildCropIntent(context: Context): Intent?
}
