package id.co.quavinia.core;

import java.util.UUID;

/**
 * The user's reading session: a page that refreshes it after half an hour away starts a new one.
 */
public class SessionManager {

    private static final long TIMEOUT_MS = 30 * 60 * 1000L;
    private static final SessionManager instance = new SessionManager();

    private String sessionId;
    private long lastActive;

    public static SessionManager getInstance() {
        return instance;
    }

    public synchronized void refresh() {
        long now = System.currentTimeMillis();
        if (sessionId == null || now - lastActive > TIMEOUT_MS) {
            sessionId = UUID.randomUUID().toString();
        }
        lastActive = now;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }
}
