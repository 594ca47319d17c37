/*
 * Hands executor requests to SplashCore, which picks the config's executor or its own.
 */
package com.ss.android.ad.splash.core;

import java.util.concurrent.ExecutorService;

/**
 * The SDK's shared values.
 */
public class SplashConstants {

    public static ExecutorService getExecutor() {
        return SplashCore.getExecutor();
    }
}
