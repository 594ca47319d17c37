/*
 * Fallback provider with both features off, no rules or config, and a fixed default bitrate.
 */
package com.bytedance.i18n.android.bitrate;

import com.bytedance.i18n.android.bitrate.model.AdaptiveGearConfig;
import com.bytedance.i18n.android.bitrate.model.BitrateEventConfig;

public final class DefaultBitrateConfig implements BitrateProvider {

    @Override // com.bytedance.i18n.android.bitrate.BitrateProvider
    public BitrateEventConfig getRules() {
        return null;
    }

    @Override // com.bytedance.i18n.android.bitrate.BitrateProvider
    public AdaptiveGearConfig getConfig() {
        return null;
    }

    public int getDefaultBitrate() {
        return 480;
    }

    @Override // com.bytedance.i18n.android.bitrate.BitrateProvider
    public int getMaxBitrate() {
        // Without settings, videos start at the default bitrate.
        return getDefaultBitrate();
    }

    @Override // com.bytedance.i18n.android.bitrate.BitrateProvider
    public boolean isEnabled() {
        return false;
    }

    @Override // com.bytedance.i18n.android.bitrate.BitrateProvider
    public boolean isFitEnabled() {
        return false;
    }
}
