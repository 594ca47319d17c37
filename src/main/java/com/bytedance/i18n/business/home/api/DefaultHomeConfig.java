package com.bytedance.i18n.business.home.api;

/**
 * Fallback config. The three setters ignore their arguments, so nothing set through them takes
 * effect, and the channel id is a fixed string.
 */
public final class DefaultHomeConfig implements HomeConfig {
    @Override // com.bytedance.i18n.business.home.api.HomeConfig
    public void setEnabled(boolean z) {
    }

    @Override // com.bytedance.i18n.business.home.api.HomeConfig
    public void setRetryDelayMillis(long j) {
    }

    @Override // com.bytedance.i18n.business.home.api.HomeConfig
    public void setTimeoutMillis(long j) {
    }

    @Override // com.bytedance.i18n.business.home.api.HomeConfig
    public String getChannelId() {
        return "391";
    }
}
