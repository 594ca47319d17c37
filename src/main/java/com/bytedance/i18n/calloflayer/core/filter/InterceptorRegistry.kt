/*
 * Keeps filters in the order they were added and answers three yes/no questions about a view item
 * by asking each filter in turn.
 */
package com.bytedance.i18n.calloflayer.core.filter

import com.bytedance.i18n.calloflayer.core.d.ViewItem

class InterceptorRegistry {
    private val interceptors: MutableList<CallOfLayerFilter> = ArrayList()

    fun addInterceptor(interceptor: CallOfLayerFilter) {
        interceptors.add(interceptor)
    }

    /**
     * One filter allowing is enough, and later filters are not asked; with no filters registered,
     * this is false.
     */
    fun canShow(view: ViewItem): Boolean {
        for (interceptor in interceptors) {
            if (interceptor.canShow(view)) {
                return true
            }
        }
        return false
    }

    fun shouldDelay(view: ViewItem): Boolean {
        for (interceptor in interceptors) {
            if (interceptor.isBlocked(view)) {
                return true
            }
        }
        return false
    }

    /**
     * True as soon as any filter reports the item expired, and false when none are registered.
     */
    fun shouldSkip(view: ViewItem): Boolean {
        for (interceptor in interceptors) {
            if (interceptor.isExpired(view)) {
                return true
            }
        }
        return false
    }

}
