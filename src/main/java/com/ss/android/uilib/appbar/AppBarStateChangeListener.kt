/*
 * Turns AppBarLayout offset callbacks into three states and calls onStateChanged only when the
 * state differs from the stored currentState. An offset of 0 means expanded, an absolute offset at
 * least totalScrollRange means collapsed, and anything between is idle.
 */
package com.ss.android.uilib.appbar

import com.google.android.material.appbar.AppBarLayout

/**
 * 对AppBar 可折叠mStatus 监听
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {


    enum class State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as IDLE, so a first callback at a mid offset reports nothing, while one at offset 0
     * reports EXPANDED.
     */
    var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

        if (verticalOffset == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED)
            }
            currentState = State.EXPANDED
        } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED)
            }
            currentState = State.COLLAPSED
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE)
            }
            currentState = State.IDLE
        }
    }

    /**
     * 状态改变监听方法
     */
    abstract fun onStateChanged(
        appBarLayout: AppBarLayout,
        state: State
    )
}
