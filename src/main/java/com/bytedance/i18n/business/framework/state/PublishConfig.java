package com.bytedance.i18n.business.framework.state;

import com.ss.android.application.app.core.AppSettings;

/**
 * The configuration the server publishes to the app.
 */
public interface PublishConfig {
    /**
     * Whether the published configuration has arrived.
     */
    boolean isReady();

    /**
     * Whether the install referrer need not be read: it tells where an install came from, so only
     * the first run after install reads it.
     */
    boolean shouldSkipInstallReferrer();

    /**
     * Whether a configuration from an earlier run is stored.
     */
    boolean isStoredConfig();

    /**
     * Whether the stored configuration switches the device service on.
     */
    boolean isOpenDeviceService();

    /**
     * Whether the user's settings have been sent to the server (the local settings' flag).
     */
    boolean isFlagSet();

    /**
     * Takes the configuration from the server settings.
     */
    void applyConfig(AppSettings settings);

    /**
     * Attaches the owner whose settings save writes this configuration too.
     */
    void onAttachTarget(Object target);

    /**
     * Writes the configuration taken since the last write.
     */
    void flush();

    /**
     * Forgets the configuration, kept and written.
     */
    void reset();

    /**
     * How layouts are inflated ("default_inflate", "x2c_inflate"...).
     */
    String getInflateType();

    /**
     * Whether layouts may be inflated on several threads.
     */
    boolean getInflateMode();

    /**
     * Whether the feed may keep the stream's first page to show it when the server can't answer.
     */
    boolean isLocalCacheEnabled();

    /**
     * Whether the app's ahead-of-time compile uses the everything profile, not the speed profile.
     */
    boolean useEverythingProfile();

    /**
     * Whether the feed's upload card shows its actions button (its feedback action is on).
     */
    boolean isUploadCardMoreEnabled();

    /**
     * Whether the upload card's actions menu may delete a post (its discard action is on).
     */
    boolean isUploadCardActionsEnabled();

    /**
     * Whether the upload card's actions menu offers feedback on a post.
     */
    boolean isFeedbackEnabled();

    /**
     * Whether the signed-in account administers posts: the upload card may delete any of them.
     */
    boolean isAdmin();
}
