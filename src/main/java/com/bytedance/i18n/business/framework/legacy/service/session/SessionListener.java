/*
 * Callback for session updates carrying an int status and a time in milliseconds.
 */
package com.bytedance.i18n.business.framework.legacy.service.session;

public interface SessionListener {
    void onSessionUpdated(int status, long timeInMs);
}
