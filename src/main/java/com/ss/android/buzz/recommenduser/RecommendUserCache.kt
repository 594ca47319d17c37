/*
 * Keeps recommended-user lists by key in insertion order and holds at most ten of them.
 */
package com.ss.android.buzz.recommenduser

import com.ss.android.bean.nativeprofile.RecommendUserItemModel

/**
 * key：user impression Id
 */
class RecommendUserCache : LinkedHashMap<String, MutableList<RecommendUserItemModel>>() {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, MutableList<RecommendUserItemModel>>?):
        Boolean {
        return size > 10
    }
}
