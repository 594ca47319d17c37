/*
 * Runs a SubscribeEngine's subscribe and unsubscribe calls off the main thread and publishes the
 * item with its updated subscribed flag through result. Each call starts its own coroutine in a
 * new scope, so overlapping calls may post their results in any order.
 */
package com.ss.android.football.subscribe

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.ss.android.dynamic.chatroom.model.LiveResult
import com.ss.android.football.subscribe.livedata.ClearableLiveData
import com.ss.android.football.subscribe.livedata.SubscribeEngine
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubscribeViewModel<T> internal constructor(private val engine: SubscribeEngine<T>) {
    private val mutableResult = ClearableLiveData<LiveResult<T>>()

    val result: LiveData<LiveResult<T>>
        get() = mutableResult

    fun subscribe(data: T, extra: Bundle) {
        CoroutineScope(ThreadPools.getDefaultContext()).launch {
            val result = engine.subscribe(data, extra)
            // postValue is used because this runs on a background context rather than the main
            // thread.
            mutableResult.postValue(
                LiveResult(
                    engine.withSubscribed(data, result.success)
                )
            )
        }
    }

    fun unsubscribe(data: T, extra: Bundle) {
        CoroutineScope(ThreadPools.getDefaultContext()).launch {
            val result = engine.unsubscribe(data, extra)
            mutableResult.postValue(
                LiveResult(
                    engine.withSubscribed(data, !result.success)
                )
            )
        }
    }
}
