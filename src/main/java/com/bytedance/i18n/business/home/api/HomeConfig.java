package com.bytedance.i18n.business.home.api;

/**
 * Home settings: a channel id, an enable flag, and a retry delay and timeout in milliseconds.
 */
public interface HomeConfig {
    String getChannelId();

    void setEnabled(boolean z);

    void setRetryDelayMillis(long j);

    void setTimeoutMillis(long j);
}
