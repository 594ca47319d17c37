package com.ss.android.article.ugc.transition

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.buzz.BuzzSettings
import id.co.quavinia.R

/**
 * The quality that posted pictures are uploaded in, the user's choice in the UGC preferences
 * (getDelayMillis: 0 original, 1 compressed); offered once the server's settings name an image
 * quality.
 */
@ServiceBinding(ActivityTransitionHook::class)
class UploadPhotoQualityHook : ActivityTransitionHook {
    private val option
        get() = ServiceFactory.getService(UgcDependencies::class.java).settings.ugcUploadPhotoQualityOption

    override fun attachActivity(baseContext: Activity) {
        val labels = arrayOf(
            baseContext.getString(R.string.upload_photo_quality_original),
            baseContext.getString(R.string.upload_photo_quality_compressed)
        )
        AlertDialog.Builder(baseContext)
            .setSingleChoiceItems(labels, delayMillis) { dialog, which ->
                option.value = which
                dialog.dismiss()
            }
            .show()
    }

    override fun isEnabled(): Boolean = BuzzSettings.ugcImageQualityServer.value.isNotEmpty()

    override fun getDelayMillis(): Int = option.value
}
