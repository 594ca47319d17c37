/*
 * Hands out one VideoViewPool per Context and drops and recycles a pool when the Activity behind
 * its context is destroyed, using a lifecycle callback registered on that Activity's Application.
 */
package com.ss.android.buzz.feed.mp4GifView

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.foundation.activity.ActivityStack
import com.ss.android.buzz.findActivity

object VideoViewPoolManager {
    private val pools: MutableMap<Context, VideoViewPool> = mutableMapOf()
    val lifecycleCallback = object : ActivityStack.LifecycleCallbacks() {
        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            // Every pool whose context belongs to this Activity is removed and released.
            val iterator = pools.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // Matches the Activity itself or a wrapper context that resolves to it.
                if (entry.key === activity || entry.key.findActivity() === activity) {
                    iterator.remove()
                    entry.value.recycleAll()
                }
            }
        }
    }

    fun getPool(context: Context): VideoViewPool {
        // Registration runs only for a context not yet in the map; a context with no Activity
        // still gets a pool, which the callback never removes.
        if (!pools.containsKey(context)){
            context.findActivity()?.let {
                it.application?.let {
                    lifecycleCallback.register(it)
                }
            }
        }
        return pools.getOrPut(context) { VideoViewPool(context) }
    }
}
