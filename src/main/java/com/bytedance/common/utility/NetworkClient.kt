package com.bytedance.common.utility

/**
 * The utility library's name for the app's HTTP client.
 */
typealias NetworkClient = com.ss.android.network.NetworkClient
