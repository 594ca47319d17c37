package com.ss.android.uilib.indicator

/**
 * Told how a follow button's request goes: state 0 when the request is sent, 1 when the follow
 * state changed elsewhere, 2 when the request came back.
 */
interface FollowIndicator {
    fun updateIndicator(followed: Boolean, state: Int)
}
