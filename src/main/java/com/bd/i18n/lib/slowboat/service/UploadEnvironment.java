/*
 * Exposes the Android Context and the debug, offline and Wi-Fi-only flags.
 */
package com.bd.i18n.lib.slowboat.service;

import android.content.Context;

public interface UploadEnvironment {
    Context getContext();

    boolean isDebug();

    boolean isOfflineMode();

    boolean isWifiOnly();
}
