/*
 * Hands out four drawable resource ids in round-robin order, with an atomic counter so concurrent
 * callers take successive slots; e.g. calls 0 to 4 give w2, w3, w4, w5, w2.
 */
package com.ss.android.buzz.util

import id.co.quavinia.R
import java.util.concurrent.atomic.AtomicInteger

class IconResPicker {
    private var counter = AtomicInteger(0)
    fun nextIconRes(): Int {
        val size = ICONS.size
        return ICONS[counter.getAndIncrement() % size]
    }

    companion object {
        private val TAG = IconResPicker::class.java.simpleName
        private val ICONS = listOf(
            R.drawable.w2,
            R.drawable.w3,
            R.drawable.w4,
            R.drawable.w5
        )
    }
}
