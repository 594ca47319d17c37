/*
 * Creates tasks for sharing to a Facebook story. supportsPlatform matches only
 * PollenSharePlatform.FACEBOOK_STORY, and createTask pairs a FaceBookStorySummary with the
 * activity in a FacebookStoryShareTask.
 */
package com.ss.i18n.android.facebook.factory

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.i18n.android.facebook.model.FaceBookStorySummary
import com.ss.i18n.android.facebook.task.FacebookStoryShareTask
import com.ss.i18n.share.api.PollenShareTask
import com.ss.i18n.share.api.PollenShareTaskFactory
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform

@ServiceBinding(value = PollenShareTaskFactory::class)
class FacebookStoryShareFactory : PollenShareTaskFactory<FaceBookStorySummary> {
    override fun supportsPlatform(platform: PollenSharePlatform, context: Context): Boolean {
        return platform == PollenSharePlatform.FACEBOOK_STORY
    }
    override fun createTask(pollenModel: IPollenModel, activity: Activity): PollenShareTask<FaceBookStorySummary>? {
        // Other model types return null here, even after supportsPlatform accepted the platform.
        return if (pollenModel is FaceBookStorySummary) FacebookStoryShareTask(pollenModel, activity) else null
    }
}
