/*
 * Produces tasks for plain Facebook sharing. supportsPlatform answers true for
 * PollenSharePlatform.FACEBOOK alone, and createTask turns a FaceBookPollenSummary into a
 * FacebookShareTask tied to the activity.
 */
package com.ss.i18n.android.facebook.factory

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.i18n.android.facebook.model.FaceBookPollenSummary
import com.ss.i18n.android.facebook.task.FacebookShareTask
import com.ss.i18n.share.api.PollenShareTask
import com.ss.i18n.share.api.PollenShareTaskFactory
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform

@ServiceBinding(value = PollenShareTaskFactory::class)
class FacebookShareFactory : PollenShareTaskFactory<FaceBookPollenSummary> {
    override fun supportsPlatform(platform: PollenSharePlatform, context: Context): Boolean {
        return platform == PollenSharePlatform.FACEBOOK
    }
    override fun createTask(pollenModel: IPollenModel, activity: Activity): PollenShareTask<FaceBookPollenSummary>? {
        // A model that is not a FaceBookPollenSummary gives null rather than an error, so callers
        // must check the result.
        return if (pollenModel is FaceBookPollenSummary) FacebookShareTask(pollenModel, activity) else null
    }
}
