package com.ss.android.buzz.feed.framework

/**
 * A feed list's refresh state: normal, pulling (the pull-to-refresh header shows) or loading.
 */
class RefreshState {
    var state = State.normal
        private set

    val isRefreshing: Boolean
        get() = state != State.normal

    /**
     * Moves to newState; false when the list was already in it.
     */
    fun transitionTo(newState: State): Boolean {
        if (state == newState) return false
        state = newState
        return true
    }

    enum class State {
        normal,
        pulling,
        loading
    }
}
