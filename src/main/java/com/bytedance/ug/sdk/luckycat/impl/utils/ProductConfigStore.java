/*
 * Wraps one SharedPreferences file per name with typed get and put helpers, caching each wrapper
 * in a static concurrent map so every caller with the same name shares one instance.
 * getDefaultInstance takes its Context from LuckyCatManager, so that manager must hold a context
 * before the default store is first used. The Context passed in matters only on the first call for
 * a name; later calls return the cached wrapper and ignore it. Writes use apply, so reads see the
 * value at once while the disk write happens in the background.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProductConfigStore {
    private static final String DEFAULT_PRODUCT_NAME = "luckycat_product_configs.prefs";
    /**
     * Keyed by preference file name; entries are added once and never removed.
     */
    public static Map<String, ProductConfigStore> instances = new ConcurrentHashMap<>();

    public SharedPreferences prefs = null;

    /**
     * Both shortcut getters open the same default file, so they return the same cached instance.
     */
    public static ProductConfigStore getDefaultInstance() {
        return getNamedInstance(LuckyCatManager.getInstance().getContext(), DEFAULT_PRODUCT_NAME);
    }

    public static ProductConfigStore getInstance(Context context) {
        return getNamedInstance(context, DEFAULT_PRODUCT_NAME);
    }

    public ProductConfigStore(Context context, String productName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.prefs = context.getSharedPreferences(productName, Context.MODE_PRIVATE);
    }

    public static ProductConfigStore getNamedInstance(Context context, String name) {
        // Lookup first runs without the lock; the second lookup under the lock stops two threads
        // from each creating a wrapper for the same name.
        ProductConfigStore saver = instances.get(name);
        if (saver == null) {
            synchronized (ProductConfigStore.class) {
                saver = instances.get(name);
                if (saver == null) {
                    saver = new ProductConfigStore(context, name);
                    instances.put(name, saver);
                }
            }
        }
        return saver;
    }

    public void putLong(String key, long content) {
        // apply returns at once without reporting a write failure, unlike commit.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong(key, content);
        editor.apply();
    }

    public long getLong(String key, long defaultValue) {
        return this.prefs.getLong(key, defaultValue);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }
}
