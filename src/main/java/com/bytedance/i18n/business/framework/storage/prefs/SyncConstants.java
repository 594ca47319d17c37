package com.bytedance.i18n.business.framework.storage.prefs;

public final class SyncConstants {
    /**
     * The sync adapter's period when the server sends none, in seconds (one hour).
     */
    public static final long DEFAULT_INTERVAL = 3600L;

    private SyncConstants() {
    }
}
