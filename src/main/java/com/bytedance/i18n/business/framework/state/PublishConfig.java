package com.bytedance.i18n.business.framework.state;

/**
 * The configuration the server publishes to the app.
 */
public interface PublishConfig {
    /**
     * Whether the published configuration has arrived.
     */
    boolean isReady();
}
