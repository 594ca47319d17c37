package com.ss.android.buzz.account

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Whether the account login part of the start has run in this process.
 */
object AccountInitState {
    private val initialized = AtomicBoolean(false)

    fun isInitialized(): Boolean = initialized.get()

    fun markInitialized() {
        initialized.set(true)
    }
}
