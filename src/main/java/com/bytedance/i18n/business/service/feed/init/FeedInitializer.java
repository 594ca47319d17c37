/*
 * Declares a single no-argument initialize step for feeds.
 */
package com.bytedance.i18n.business.service.feed.init;

/**
 * Feed Initializer
 */
public interface FeedInitializer {
    void initialize();
}
