/*
 * Keeps privacy listeners: register, unregister, or drop them all.
 */
package com.ss.android.buzz.privacy;

public interface PrivacyCallbackManager {
    void clearListeners();

    void register(PrivacyListener privacyListener);

    void unregister(PrivacyListener privacyListener);
}
