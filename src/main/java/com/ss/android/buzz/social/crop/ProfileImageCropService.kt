package com.ss.android.buzz.social.crop

import android.content.Context
import android.content.Intent
import com.bytedance.i18n.media.crop.ImageCropService
import com.bytedance.i18n.service.ServiceBinding

/**
 * The profile's crop page: ImageCropActivity, which crops the picture to the shape it is asked for.
 */
@ServiceBinding(ImageCropService::class)
class ProfileImageCropService : ImageCropService {
    override fun buildCropIntent(context: Context): Intent = Intent(context, ImageCropActivity::class.java)
}
