/*
 * Contract for registering session listeners per package name, clearing, and reading or setting a
 * session count.
 */
package com.bytedance.i18n.business.framework.legacy.service.session;

public interface SessionTracker {
    void addListener(String packageName, SessionListener sessionListener);

    void clear();

    int getSessionCount();

    void setSessionCount(int count);
}
