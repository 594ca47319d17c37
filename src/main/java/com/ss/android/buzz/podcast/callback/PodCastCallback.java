/*
 * Listener with hooks for start, progress reported as a long, and stop.
 */
package com.ss.android.buzz.podcast.callback;

public interface PodCastCallback {
    void onStart();
    void onProgress(long progress);
    void onStop();
}
