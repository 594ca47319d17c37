/*
 * Receives an ImpressionTracker through bindMonitor, then visibility changes and reset calls.
 */
package com.bytedance.article.common.impression;

public interface ImpressionCallback {
    void bindMonitor(ImpressionTracker impressionTracker);
    void onVisible();
    void onInvisible();
    void reset();
}
