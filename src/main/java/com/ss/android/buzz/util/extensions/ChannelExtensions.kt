package com.ss.android.buzz.util.extensions

import kotlinx.coroutines.channels.SendChannel

/**
 * Offers the element without waiting; false when the channel is full or already closed (a closed
 * channel does not throw here, unlike offer).
 */
fun <E> SendChannel<E>.offerSafely(element: E): Boolean = trySend(element).isSuccess
