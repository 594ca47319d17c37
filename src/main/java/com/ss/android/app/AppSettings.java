package com.ss.android.app;

import android.content.Context;

import com.ss.android.utils.ErrorReporter;

/**
 * The app's identity as the modules read it: its id on the server (aid) and its context.
 */
public interface AppSettings {
    String getAppId();

    /**
     * What follows the image provider's name in the authority the article pages' images are read
     * from, so that each app on the device has its own.
     */
    String getImageProviderSuffix();

    /**
     * The id web pages know this device by.
     */
    String getWebId();

    Context getContext();

    /**
     * The same context, under the name some callers use.
     */
    default Context getAppContext() {
        return getContext();
    }

    /**
     * The same context, under a third name.
     */
    default Context getApplication() {
        return getContext();
    }

    /**
     * An error the app recovers from, handed to the app's ErrorReporter.
     */
    default void reportException(Throwable throwable) {
        ErrorReporter.reportException(throwable);
    }
}
