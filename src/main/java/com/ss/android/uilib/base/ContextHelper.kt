package com.ss.android.uilib.base

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine contexts tied to a view's or page's context: work started in them is cancelled when
 * the page (the LifecycleOwner the context belongs to) is destroyed.
 */
object ContextHelper {
    /**
     * The Job of the page the context belongs to; a context of no page (the application) gets a
     * Job of its own that nothing cancels.
     */
    @JvmStatic
    fun from(context: Context?): CoroutineContext {
        var current = context
        while (current != null) {
            if (current is LifecycleOwner) {
                return current.lifecycleScope.coroutineContext[Job] ?: Job()
            }
            current = (current as? ContextWrapper)?.baseContext
        }
        return Job()
    }

    fun coroutineContext(context: Context?): CoroutineContext = from(context)

    fun coroutineContextOf(context: Context?): CoroutineContext = from(context)

    /** The Job of the page itself. */
    fun coroutineContextOf(owner: LifecycleOwner): CoroutineContext = owner.lifecycleScope.coroutineContext[Job] ?: Job()

    fun createCoroutineContext(context: Context?): CoroutineContext = from(context)

    fun getCoroutineContext(context: Context?): CoroutineContext = from(context)

    fun toCoroutineContext(context: Context?): CoroutineContext = from(context)
}
