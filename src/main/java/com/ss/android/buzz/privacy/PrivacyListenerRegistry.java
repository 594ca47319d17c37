/*
 * Single-method interface for adding a privacy listener.
 */
package com.ss.android.buzz.privacy;

public interface PrivacyListenerRegistry {
    void addListener(PrivacyListener privacyManageListener);
}
