/*
 * Binds AppLifecycleCallbacks to ActivityStack's callbacks.
 */
package com.bytedance.i18n.business.framework.init.service

import android.app.Application
import com.bytedance.i18n.foundation.activity.ActivityStack
import com.bytedance.i18n.service.ServiceBinding

/**
 * The callbacks keep ActivityStack up to date.
 */
@ServiceBinding(AppLifecycleCallbacks::class)
class AppLifecycleCallbacksImpl : AppLifecycleCallbacks {
    /**
     * Each call builds a new ActivityStack.LifecycleCallbacks, so each registration adds a
     * separate instance.
     */
    override fun getLifecycleCallbacks(): Application.ActivityLifecycleCallbacks = ActivityStack.LifecycleCallbacks()
}
