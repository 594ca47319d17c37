/*
 * Keeps one shared session timestamp, 0 until updateSessionTimestamp replaces it.
 */
package com.ss.android.buzz.util

class SessionTimestamp {
    companion object SessionTimestampCompanion {
        var sessionTimestamp : Long = 0L
        fun updateSessionTimestamp(timestamp : Long) {
            sessionTimestamp = timestamp
        }
    }
}
