package com.ss.android.buzz.inflate

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater

/**
 * Context to provide view inflater with cache.
 */
class InflaterContextWrapper(context: Context, theme: Int) : ContextThemeWrapper(context, theme) {

    /**
     * One inflater is kept per thread, so inflations on different threads never share an instance.
     */
    private val inflaterCache: ThreadLocal<LayoutInflater> by lazy { ThreadLocal<LayoutInflater>() }

    override fun getSystemService(name: String): Any? {
        return if (LAYOUT_INFLATER_SERVICE == name) {
            // Cache LayoutInflater to avoid lots of new inflater creation
            inflaterCache.get() ?: run {
                // Cloning into this wrapper makes inflated views use its theme. If from() gives
                // null, nothing is cached and the next call tries again.
                LayoutInflater.from(baseContext)?.cloneInContext(this)?.apply {
                    inflaterCache.set(this)
                }
            }
        } else {
            baseContext.getSystemService(name)
        }
    }
}
