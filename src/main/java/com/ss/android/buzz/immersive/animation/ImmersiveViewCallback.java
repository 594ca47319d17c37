/*
 * Callback reporting that count items starting at from were exposed in a feed adapter.
 */
package com.ss.android.buzz.immersive.animation;

import com.bytedance.i18n.android.feed.FeedExtendAdapter;

public interface ImmersiveViewCallback {

    void onItemExposed(FeedExtendAdapter adapter, int from, int count, boolean offsets);
}
