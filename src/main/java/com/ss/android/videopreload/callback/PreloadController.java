/*
 * Callback contract for the preload lifecycle: start, finish, cancel, config changes and per-item
 * task updates.
 */
package com.ss.android.videopreload.callback;

import com.ss.android.videopreload.model.PreloadItem;

public interface PreloadController {
    void onCancel();

    void onConfigUpdate(PreloadConfig preloadConfig);

    void onFinish();

    void onStart();

    void onTaskUpdate(PreloadItem preloadItem);
}
