package com.ss.android.application.app.notify.lockscreen;

import android.graphics.Bitmap;

import com.ss.android.application.app.notify.model.NotifyPayload;

/**
 * A page that shows a push's pop-up window once its image is loaded.
 */
public interface LockScreenHost {
    /**
     * True when the window was shown.
     */
    boolean bindContent(NotifyPayload payload, Bitmap bitmap);
}
