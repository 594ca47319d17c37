/*
 * Routes this event through the impression helper that ImpressionHelperCache keeps for the given
 * lifecycle owner, passing it the key and the equality flag.
 */
package com.ss.android.buzz.util

import androidx.lifecycle.LifecycleOwner
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * 通过生命周期对应的 helper, 按 key 去重发送事件
 */
fun JsonAsyncEvent.sendEventNoDuplicate(
    owner: LifecycleOwner,
    key: String,
    isJsonObjEquals: Boolean = true
) {
    val helper = ImpressionHelperCache.getHelper(owner)
    helper.recordImpression(key, this, isJsonObjEquals)
}
