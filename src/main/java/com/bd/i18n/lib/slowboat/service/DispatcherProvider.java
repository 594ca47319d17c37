/*
 * Supplies the coroutine dispatchers for IO work and for the main thread.
 */
package com.bd.i18n.lib.slowboat.service;

import kotlinx.coroutines.CoroutineDispatcher;

public interface DispatcherProvider {
    CoroutineDispatcher getIoDispatcher();

    CoroutineDispatcher getMainDispatcher();
}
