/*
 * Bound as the ActionHelperProvider service, so callers get an ActionHelper for a page's context
 * without building one themselves.
 */
package com.ss.android.application.action

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding

/**
 * Makes a page's ActionHelper.
 */
interface ActionHelperProvider {
    fun create(context: Context): ActionHelper
}

@ServiceBinding(ActionHelperProvider::class)
class ActionHelperProviderImpl : ActionHelperProvider {
    override fun create(context: Context): ActionHelper = ActionHelper(context)
}
