/*
 * Returns a new BuzzVideoFeatureConfig on every call, built with its no-argument constructor.
 */
package com.ss.android.buzz.setting;

import com.ss.android.buzz.videoconfig.BuzzVideoFeatureConfig;

public final class SettingsFactory {
    public final BuzzVideoFeatureConfig createConfig() {
        return new BuzzVideoFeatureConfig();
    }
}
