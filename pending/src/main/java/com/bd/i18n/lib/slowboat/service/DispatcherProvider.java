package com.bd.i18n.lib.slowboat.service;

import kotlinx.coroutines.af;

/**
 * Supplies two dispatchers, one named for IO work and one for the main thread.
 */
public interface DispatcherProvider {
    af getIoDispatcher();

    af getMainDispatcher();
}
