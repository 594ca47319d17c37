/*
 * Implements every device register callback with an empty body, for callers that must pass a
 * listener but ignore all its events.
 */
package com.ss.android.buzz

import com.ss.android.deviceregister.callback.DeviceRegisterListener

class EmptyDeviceRegisterListener : DeviceRegisterListener {
    override fun onDeviceInfoUpdated(deviceId: String?, i_did: String?) {}

    override fun onRegisterStateChanged(registered: Boolean) {}

    override fun onRegisterResult(success: Boolean, fullSuccess: Boolean) {}
}
