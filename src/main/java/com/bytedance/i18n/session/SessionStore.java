/*
 * Holds session and user ids; only the session id can be set.
 */
package com.bytedance.i18n.session;

public interface SessionStore {
    String getSessionId();

    String getUserId();

    void setSessionId(String sessionId);
}
