/*
 * A process-wide map from media id to followed flag lives in the companion object, so every caller
 * shares one cache, together with helpers that turn a followed flag into a view style number.
 */
package com.ss.android.buzz.feed.component.follow

class FollowStateCache {
    companion object {
        private val followStates = HashMap<Long, Boolean>()

        fun clearFollowStates() {
            followStates.clear()
        }

        fun countSubscribed() = followStates.filterValues { it }.count()

        fun hasSubscribed() = followStates.any { it.value }

        fun getFollowState(mediaId: Long) = followStates[mediaId]

        fun setFollowState(mediaId: Long, subscribed: Boolean) {
            followStates[mediaId] = subscribed
        }

        fun resolveStyle(subscribed: Boolean) =
            if (subscribed) 4 else 5

        /**
         * Example: subscribed=true and extra=true gives 6, subscribed=true and extra=false gives
         * 4, and any call with subscribed=false gives 5, whatever extra is.
         */
        fun resolveStyleWithExtra(subscribed: Boolean, extra: Boolean) =
            when {
                subscribed && extra -> 6
                subscribed -> 4
                else -> 5
            }
    }
}
