package com.ss.android.buzz.feed.framework

/**
 * A feed list's refresh state.
 */
class RefreshState {
    enum class State {
        normal,
        pulling,
        loading
    }
}
