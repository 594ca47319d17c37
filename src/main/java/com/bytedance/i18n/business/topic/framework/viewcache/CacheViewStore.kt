/*
 * Holds one pooled view, the toString key of the activity using it, and an in-use flag.
 */
package com.bytedance.i18n.business.topic.framework.viewcache

import android.view.View

/**
 * using is a var so the destroy callback can release an entry in place, without rebuilding it.
 */
data class CacheViewStore(val cacheView: View, val usingActivityKey: String, var using: Boolean)
