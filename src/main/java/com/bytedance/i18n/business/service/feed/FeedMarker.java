package com.bytedance.i18n.business.service.feed;

/**
 * Feed Marker
 */
public interface FeedMarker {
}
