/*
 * Creates share tasks for the email platform. supportsPlatform claims only
 * PollenSharePlatform.EMAIL and ignores the context, and createTask wraps an EmailPollenModel in
 * an EmailShareTask bound to the given activity.
 */
package com.ss.i18n.android.email.factory

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.i18n.android.email.model.EmailPollenModel
import com.ss.i18n.android.email.task.EmailShareTask
import com.ss.i18n.share.api.PollenShareTask
import com.ss.i18n.share.api.PollenShareTaskFactory
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform

@ServiceBinding(value = PollenShareTaskFactory::class)
class EmailShareFactory : PollenShareTaskFactory<EmailPollenModel> {
    override fun supportsPlatform(platform: PollenSharePlatform, context: Context): Boolean {
        return platform == PollenSharePlatform.EMAIL
    }
    /**
     * A model of any other type yields null rather than an exception, so a caller that matched on
     * platform alone must still handle a null task.
     */
    override fun createTask(pollenModel: IPollenModel, activity: Activity): PollenShareTask<EmailPollenModel>? {
        return if (pollenModel is EmailPollenModel) EmailShareTask(pollenModel, activity) else null
    }
}
