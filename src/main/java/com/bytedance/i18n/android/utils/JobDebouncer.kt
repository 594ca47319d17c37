/*
 * Debounces work per key: each runAfterIdle call cancels the job pending under that key and
 * schedules active after idleTrackDuration milliseconds, so only the last call in a quiet period
 * runs.
 */
package com.bytedance.i18n.android.utils

import com.ss.android.network.threadpool.ThreadPools
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class JobDebouncer {
    companion object {
        private val TAG = JobDebouncer::class.java.simpleName
    }

    private val jobs = HashMap<String, Job>()
    fun runAfterIdle(
        contextJob: CoroutineContext,
        idleTrackDuration: Int,
        key: String,
        active: () -> Unit
    ) {
        // A zero or negative duration runs active at once on the caller's thread and leaves any
        // pending job for the key untouched.
        if (idleTrackDuration <= 0){
            active()
            return
        }
        jobs[key]?.cancel()
        jobs[key] = CoroutineScope(contextJob + ThreadPools.delayDispatcher()).launch {
            delay(idleTrackDuration.toLong())
            active()
        }
    }

}
