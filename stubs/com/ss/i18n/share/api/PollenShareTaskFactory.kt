package com.ss.i18n.share.api

import android.app.Activity
import android.content.Context
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform

/**
 * Stand-in for the i18n share SDK's task factory, one per platform, registered as a service:
 * the SDK asks each whether it takes a platform, then for the task of a model.
 */
interface PollenShareTaskFactory<T : IPollenModel> {
    fun supportsPlatform(platform: PollenSharePlatform, context: Context): Boolean

    fun createTask(pollenModel: IPollenModel, activity: Activity): PollenShareTask<T>?
}
