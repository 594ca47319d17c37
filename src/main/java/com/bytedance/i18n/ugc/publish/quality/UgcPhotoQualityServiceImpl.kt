/*
 * Registers an activity transition hook that is always enabled and that opens the photo quality
 * screen when attached.
 */
package com.bytedance.i18n.ugc.publish.quality

import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.transition.ActivityTransitionHook

@ServiceBinding(value = ActivityTransitionHook::class)
class UgcPhotoQualityServiceImpl : ActivityTransitionHook {

    override fun isEnabled(): Boolean = true

    override fun getDelayMillis(): Int {
        // The stored HD-quality selection value is returned unchanged as the delay in
        // milliseconds.
        return UgcDependencies.appDependency.commonDependency.mediaUploadDependency.getHasSelectedHdQuality()
    }

    override fun attachActivity(activity: Activity) {
        activity.startActivity(Intent(activity, UgcPhotoQualityActivity::class.java))
    }
}
