package com.ss.android.buzz.feedback

/**
 * BuzzFeedbackActivity's onStop: the base stop, then the enter-transition fix.
 */
object FeedbackActivityStopHelper {

    fun onStop(activity: BuzzFeedbackActivity) {
        BuzzFeedbackEnterTransitionHelper.fixEnterTransition(activity)
    }
}
