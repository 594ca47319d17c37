/*
 * Declares one method that returns a feed's identifier string; FeedServiceImpl implements it.
 */
package com.bytedance.i18n.business.service.feed;

/**
 * Feed Identifier
 */
public interface FeedIdentifier {
    String getFeedId();
}
