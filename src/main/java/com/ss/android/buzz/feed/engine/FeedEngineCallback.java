/*
 * Extends JigsawCallback with one setter that takes an enabled flag.
 */
package com.ss.android.buzz.feed.engine;

import com.bytedance.i18n.android.jigsaw.engine.JigsawCallback;

public interface FeedEngineCallback extends JigsawCallback {
    void setEnabled(boolean enabled);
}
