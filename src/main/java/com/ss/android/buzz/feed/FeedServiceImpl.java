/*
 * Registers an empty FeedMarker implementation through the ServiceBinding annotation.
 */
package com.ss.android.buzz.feed;

import com.bytedance.i18n.business.service.feed.FeedMarker;
import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(value = FeedMarker.class)
public final class FeedServiceImpl implements FeedMarker {

}
