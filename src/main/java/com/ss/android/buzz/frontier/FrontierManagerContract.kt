/*
 * Defines the frontier manager service: init, signature lookup, and the register and update calls
 * that pass device identity to the client. NoOpFrontierManager does nothing and reports a null
 * signature.
 */
package com.ss.android.buzz.frontier

interface FrontierManagerContract {

    fun getSignature(): String?

    fun registerDevice(deviceId: String, installId: String, signature: String?)

    fun doFrontierInit(isDebug: Boolean = false)

    fun updateDevice(deviceId: String, installId: String, signature: String?)

    class NoOpFrontierManager : FrontierManagerContract {
        override fun doFrontierInit(isDebug: Boolean) {
        }
        override fun getSignature(): String? = null

        override fun registerDevice(deviceId: String, installId: String, signature: String?) {
        }

        override fun updateDevice(deviceId: String, installId: String, signature: String?) {
        }
    }
}
