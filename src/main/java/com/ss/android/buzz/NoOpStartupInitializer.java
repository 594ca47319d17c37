package com.ss.android.buzz;

/**
 * Do-Nothing StartupTask
 */
public final class NoOpStartupInitializer implements StartupTask {

    /**
     * Do-Nothing task launch
     */
    @Override
    public void run() {

    }
}
