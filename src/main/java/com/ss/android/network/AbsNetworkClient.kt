package com.ss.android.network

/**
 * Older names of [NetworkClient]: every client posts raw bodies.
 */
typealias AbsNetworkClient = NetworkClient

typealias ExtendedNetworkClient = NetworkClient
