/*
 * Supplies share tasks for Facebook Messenger. supportsPlatform accepts only
 * PollenSharePlatform.FB_MESSAGER regardless of context, and createTask builds a
 * FacebookMessengerShareTask on the given activity when the model is a FaceBookFBPollenSummary.
 */
package com.ss.i18n.android.facebook.factory

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.i18n.android.facebook.model.FaceBookFBPollenSummary
import com.ss.i18n.android.facebook.task.FacebookMessengerShareTask
import com.ss.i18n.share.api.PollenShareTask
import com.ss.i18n.share.api.PollenShareTaskFactory
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform

@ServiceBinding(value = PollenShareTaskFactory::class)
class FacebookMessengerShareFactory : PollenShareTaskFactory<FaceBookFBPollenSummary> {
    override fun supportsPlatform(platform: PollenSharePlatform, context: Context): Boolean {
        return platform == PollenSharePlatform.FB_MESSAGER
    }
    override fun createTask(pollenModel: IPollenModel, activity: Activity): PollenShareTask<FaceBookFBPollenSummary>? {
        // Any other model type returns null instead of throwing, even when the platform check
        // passed.
        return if (pollenModel is FaceBookFBPollenSummary) FacebookMessengerShareTask(pollenModel, activity) else null
    }

}
