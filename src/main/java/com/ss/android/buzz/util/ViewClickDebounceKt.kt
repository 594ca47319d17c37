package com.ss.android.buzz.util

import android.view.View
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

/**
 * 防抖动 扩展方法
 *
 * 使用方法：
 *
   bindEvent.setOnDebounceClickListener {
        // 耗时逻辑
   }
 *
 */
fun View.setOnDebounceClickListener(
        delayMillis: Long = 1000L,
        action: suspend (View) -> Unit) {

    // Capacity 0 makes offer drop clicks while action or the following delay runs. action runs on
    // the ThreadPools dispatcher.
    val eventActor = GlobalScope.actor<View>(ThreadPools.coroutineDispatcher(), 0) {
        for (event in channel) {
            action(event)
            delay(delayMillis)
        }
    }

    setOnClickListener {
        eventActor.trySend(it)
    }
}

/**
 * The same for a view given first (a call from outside the view).
 */
fun setOnDebounceClickListener(view: View, action: suspend (View) -> Unit) = view.setOnDebounceClickListener(action = action)

/** The other version's name for setOnDebounceClickListener. */
fun View.setSafeClickListener(action: () -> Unit) = setOnDebounceClickListener { action() }
