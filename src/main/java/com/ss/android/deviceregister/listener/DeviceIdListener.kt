package com.ss.android.deviceregister.listener

/**
 * Registered with DeviceIdService to hear about the device id.
 */
interface DeviceIdListener
