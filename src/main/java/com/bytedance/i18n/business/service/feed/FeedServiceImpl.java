package com.bytedance.i18n.business.service.feed;

/**
 * Implements the empty FeedMarker interface and adds nothing else.
 */
public final class FeedServiceImpl implements FeedMarker {
}
