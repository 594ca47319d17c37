/*
 * Copies two fields between the AppSettingsManager singleton and the shared "app_setting"
 * preference file. save reads the manager's current values and writes them to the file, and
 * restore reads the file and sets them back on the manager. Both use the same keys, so a value
 * that was saved is the value that is next restored.
 */
package com.ss.android.application.app.core.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.app.core.AppSettingsManager;

/**
 * The app settings that AppSettingsManager reads back from "app_setting" but does not write
 * itself: the time of the last full feedback fetch and the 4G video cache size.
 */
@ServiceBinding(ExtraSettingsStore.class)
public final class AppExtraSettingsStore implements ExtraSettingsStore {
    static final String PREFS_NAME = "app_setting";
    static final String KEY_LAST_FEEDBACK_TIME = "last_get_all_feedback_time";
    static final String KEY_VIDEO_CACHE_MAX_SIZE_4G = "video_cache_max_size_4g";
    /**
     * Used by restore when the file has no 4G cache size yet, as on a first run.
     */
    static final int DEFAULT_VIDEO_CACHE_MAX_SIZE_4G = 524288;

    @Override
    public void save(Context context) {
        AppSettingsManager manager = AppSettingsManager.getInstance();
        // apply() queues the disk write and returns at once, so save does not block its caller.
        prefs(context).edit()
                .putLong(KEY_LAST_FEEDBACK_TIME, manager.getLastFeedbackTime())
                .putInt(KEY_VIDEO_CACHE_MAX_SIZE_4G, manager.getVideoCacheMaxSize4g())
                .apply();
    }

    @Override
    public void restore(Context context) {
        SharedPreferences prefs = prefs(context);
        AppSettingsManager manager = AppSettingsManager.getInstance();
        // The time goes through the setter, which also takes the context, while the cache size is
        // set straight on the field. A time that was never saved restores as 0.
        manager.setLastFeedbackTime(prefs.getLong(KEY_LAST_FEEDBACK_TIME, 0), context);
        manager.videoCacheMaxSize4g = prefs.getInt(KEY_VIDEO_CACHE_MAX_SIZE_4G, DEFAULT_VIDEO_CACHE_MAX_SIZE_4G);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
