package com.bytedance.ug.sdk.luckycat.impl.core;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.impl.utils.ProductConfigStore;

/**
 * Keeps a settings answer for the next start ("init_settings", which LuckyCatSettings loads) and
 * tells those waiting for the settings that they are there.
 */
public class SettingsSyncer {
    private final ProductConfigStore store;

    private SettingsSyncer(ProductConfigStore store) {
        this.store = store;
    }

    public static SettingsSyncer forContext(Context context) {
        return new SettingsSyncer(ProductConfigStore.getInstance(context));
    }

    public void apply(String settings) {
        store.putString("init_settings", settings);
        StringLookup.getInstance().markReady();
    }
}
