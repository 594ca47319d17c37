package com.ss.android.buzz.frontier

/**
 * Receives the payload of each message that arrives on the frontier channel.
 */
interface FrontierMessageListener {
    fun onData(data: ByteArray)
}
