/*
 * Splash launch contract: whether to show a splash for an activity launch, and setting its
 * visibility.
 */
package com.ss.android.application.app.splash;

import androidx.fragment.app.FragmentActivity;

public interface SplashLaunchCallback {
    boolean shouldShowSplash(FragmentActivity activity, boolean coldStart);

    void setSplashVisible(boolean visible);
}
