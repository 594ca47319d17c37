package com.ss.android.uilib

/** The pages' shared UI values: the shortest time between two handled taps, in milliseconds. */
object UiConstants {
    const val CLICK_INTERVAL = DebouncedClickListener.DEFAULT_INTERVAL
}
