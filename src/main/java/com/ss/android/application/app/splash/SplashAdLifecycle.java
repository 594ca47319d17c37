/*
 * Lifecycle contract for splash ads; SplashAdManager is bound to it through @ServiceBinding.
 */
package com.ss.android.application.app.splash;

import android.content.Context;

public interface SplashAdLifecycle {
    void initAd(Context context);

    void pauseAd(Context context);

    void resumeAd(Context context);

    void stopAd(Context context);
}
