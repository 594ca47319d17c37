/*
 * Contract for reading stored config as JSON, saving a FeedLayoutConfig and committing the writes.
 */
package com.ss.android.buzz.setting;

public interface SettingsStorage {
    String getConfigJson();

    void saveConfig(FeedLayoutConfig config);

    boolean commit();
}
