/*
 * Keeps per-host state for a context. The current activity is seeded from the context only when
 * that context is itself an Activity, and it and the info object change only through the two
 * update methods.
 */
package com.bytedance.sdk.bdlynx.base

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.bdlynx.base.model.BdlynxInfo
import java.util.concurrent.ConcurrentHashMap

class BdlynxHost(
    val hostContext: Context
) {
    var bdlynxInfo = BdlynxInfo()
        private set

    var currentActivity: Activity? = hostContext as? Activity
        private set

    private val stateMap = ConcurrentHashMap<String, Any>()

    private val extraMap = ConcurrentHashMap<String, Any>()

    fun updateActivity(activity: Activity) {
        currentActivity = activity
    }

    fun updateBdlynxInfo(bdlynxInfo: BdlynxInfo) {
        this.bdlynxInfo = bdlynxInfo
    }
}
