package com.ss.android.application.subscribe

interface SubscribeContract {
    /**
     * Told how a follow or unfollow request ended: onFollowResult when the server answered (its
     * first flag true when it did the change), onFollowFailed when the request could not be made.
     */
    interface ActionCallback {
        fun onFollowResult(fromCache: Boolean, mediaId: Long, isSubscribed: Boolean)

        fun onFollowFailed()
    }
}
