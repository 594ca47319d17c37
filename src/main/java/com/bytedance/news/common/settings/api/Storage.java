package com.bytedance.news.common.settings.api;

/**
 * Where a settings implementation keeps its values. Puts are staged until apply().
 */
public interface Storage {
    boolean contains(String key);

    boolean getBoolean(String key);

    void putBoolean(String key, boolean value);

    int getInt(String key);

    void putInt(String key, int value);

    String getString(String key);

    void putString(String key, String value);

    void apply();
}
