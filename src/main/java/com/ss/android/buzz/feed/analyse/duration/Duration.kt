/*
 * Accumulates a total duration and the number of samples merged into it; equality and hashing use
 * only the total, never count.
 */
package com.ss.android.buzz.feed.analyse.duration

data class Duration(var duration: Long) {
    var count = 1
        private set

    fun merge(duration: Duration): Duration {
        // Non-positive durations are ignored: merging Duration(0) changes nothing, while merging
        // Duration(30) into Duration(20) gives duration 50 and count 2.
        duration.duration.takeIf { it > 0 }?.let {
            count += duration.count
            this.duration += it
        }
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is Duration && duration == other.duration) return true
        return false
    }

    override fun hashCode(): Int {
        return duration.hashCode()
    }

    override fun toString(): String = "Duration(duration=$duration, count=$count)"
}
