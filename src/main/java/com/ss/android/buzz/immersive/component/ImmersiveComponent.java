/*
 * Marker interface adding nothing beyond the feed lifecycle listener callbacks.
 */
package com.ss.android.buzz.immersive.component;

import com.bytedance.i18n.business.service.feed.lifecycle.FeedLifecycleListener;

public interface ImmersiveComponent extends FeedLifecycleListener {
}
