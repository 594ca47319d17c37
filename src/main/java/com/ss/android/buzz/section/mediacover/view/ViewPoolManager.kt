/*
 * Holds one ViewPool per Context for the whole process, creating each on first request. The first
 * time a context resolves to an activity, it registers lifecycle callbacks on that activity's
 * application. When an activity is destroyed, its pool is removed and cleared.
 */
package com.ss.android.buzz.section.mediacover.view

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.foundation.activity.ActivityStack
import com.ss.android.buzz.findActivity

object ViewPoolManager {
    private val lifecycleCallbacks = ActivityCleanupCallbacks()
    private var callbackRegistered = false
    private val contextPools = LinkedHashMap<Context, ViewPool>()

    fun getPool(context: Context): ViewPool {
        (context.findActivity())?.application?.let {
            if (!callbackRegistered) {
                lifecycleCallbacks.register(it)
            }
            callbackRegistered = true
        }

        // Keys are the contexts as passed, so the destroy callback removes a pool only when it was
        // requested with the activity itself.
        return contextPools.getOrPut(context) { ViewPool(context) }
    }

    private class ActivityCleanupCallbacks : ActivityStack.LifecycleCallbacks() {
        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            contextPools.remove(activity)?.clear()
        }
    }
}
