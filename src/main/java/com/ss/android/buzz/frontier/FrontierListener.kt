/*
 * Declares the hub that takes raw frontier payloads through onData, and the
 * FrontierMessageListener subscriptions that receive them; NoOpFrontierListener ignores every
 * call.
 */
package com.ss.android.buzz.frontier

interface FrontierListener {
    fun addListener(listener: FrontierMessageListener)

    fun onData(data: ByteArray)

    fun removeListener(listener: FrontierMessageListener)

    class NoOpFrontierListener : FrontierListener {
        override fun addListener(listener: FrontierMessageListener) {
        }

        override fun onData(data: ByteArray) {
        }

        override fun removeListener(listener: FrontierMessageListener) {
        }
    }
}
