package com.ss.android.buzz.util

import androidx.lifecycle.LifecycleOwner

/**
 * A global cache of SimpleImpressionEventHelper by the hash code of the lifecycle owner.
 * Remove by hand when the lifecycle is destroyed.
 */
object ImpressionHelperCache {
    /**
     * Keyed by hashCode, so owners with equal hash codes share one helper. Entries stay until
     * removeHelper is called.
     */
    private val helperCache = hashMapOf<Int, SimpleImpressionEventHelper>()
    fun removeHelper(lifecycleOwner: LifecycleOwner) {
        helperCache.remove(lifecycleOwner.hashCode())
    }

    fun getHelper(lifecycleOwner: LifecycleOwner): SimpleImpressionEventHelper{
        val key = lifecycleOwner.hashCode()
        return helperCache.getOrPut(key) {
            SimpleImpressionEventHelper(lifecycleOwner)
        }
    }
}
