package com.ss.android.guide

/**
 * The side of a guide bubble its arrow points from, towards the anchor.
 */
enum class ArrowDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT
}
