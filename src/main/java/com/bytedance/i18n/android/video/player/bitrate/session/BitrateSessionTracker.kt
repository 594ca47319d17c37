/*
 * Keeps one session per player key in a map guarded by the object's lock. Render start opens a
 * session, play complete counts a completion and logs the time since start, and endSession drops
 * them all.
 */
package com.bytedance.i18n.android.video.player.bitrate.session

import com.bytedance.common.utility.Logger
import com.ss.android.application.article.video.bitrate.BitrateInfo

/**
 * Follows one play session per player key: the bitrate it started with and when, until the session ends.
 */
object BitrateSessionTracker {
    private const val TAG = "BitrateSession"

    class Session(val key: String, val bitrate: Int, val startTime: Long) {
        var completed = 0
    }

    private val sessions = LinkedHashMap<String, Session>()

    @Synchronized
    fun onRenderStart(key: String, playState: Int, bitrate: BitrateInfo?) {
        // Render start replaces any session of the same key, resetting its start time and count,
        // and a null bitrate becomes 0.
        sessions[key] = Session(key, bitrate?.bitrate ?: 0, System.currentTimeMillis())
        Logger.d(TAG, "render start $key state=$playState bitrate=${bitrate?.bitrate}")
    }

    @Synchronized
    fun onPlayComplete(key: String, playState: Int, bitrate: BitrateInfo?) {
        // A completion without a render start opens a session now, so it logs about 0ms.
        val session = sessions[key] ?: Session(key, bitrate?.bitrate ?: 0, System.currentTimeMillis()).also {
            sessions[key] = it
        }
        session.completed++
        Logger.d(TAG, "complete $key state=$playState played=${System.currentTimeMillis() - session.startTime}ms")
    }

    @Synchronized
    fun endSession() {
        sessions.clear()
    }
}
