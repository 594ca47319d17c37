package com.ss.android.utils.kit

import android.os.Looper

/**
 * Checks that views are built on the main thread.
 */
object Checker {

    fun check() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "views must be built on the main thread" }
    }
}
