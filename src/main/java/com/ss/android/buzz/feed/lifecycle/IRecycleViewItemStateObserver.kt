/*
 * Per-item feed state callbacks; every method defaults to a no-op, so implementers override only
 * the events they need.
 */
package com.ss.android.buzz.feed.lifecycle

interface IRecycleViewItemStateObserver {
    enum class Action {
        PLAY,
        PAUSE,
    }
    fun onAction(action: Action) {}
    fun onItemAttached() {}
    fun onItemDetached() {}
    fun onPaused() {}
    fun onDestroyed() {}
    fun onResumed() {}
}
