package com.ss.android.utils.scheduler

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * Marks the named points of a session (main page created, three minutes after launch, ...) and
 * times the named scenes between begin and end.
 */
object TaskScheduler {
    private const val TAG = "TaskScheduler"

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Point name to the uptime at which it was last reached. */
    val reachedPoints = ConcurrentHashMap<String, Long>()

    private val sceneStarts = ConcurrentHashMap<String, Long>()

    /** Scene name to the length of its last complete run, in milliseconds. */
    val sceneDurations = ConcurrentHashMap<String, Long>()

    /**
     * Marks [point] as reached on the main thread, [delayMillis] from now.
     */
    fun schedule(point: String, delayMillis: Long = 0L) {
        mainHandler.postDelayed({
            reachedPoints[point] = SystemClock.uptimeMillis()
            Log.d(TAG, "point $point")
        }, delayMillis)
    }

    fun begin(scene: String) {
        sceneStarts[scene] = SystemClock.uptimeMillis()
    }

    /**
     * An end without a begin is ignored.
     */
    fun end(scene: String) {
        val start = sceneStarts.remove(scene) ?: return
        val duration = SystemClock.uptimeMillis() - start
        sceneDurations[scene] = duration
        Log.d(TAG, "scene $scene ${duration}ms")
    }
}
