package com.ss.android.launch

object LaunchConstant {
    /**
     * How long after the main page is created the deferred launch work runs, in milliseconds.
     */
    const val DelayTime: Long = 10_000L
}
