package com.ss.android.buzz.account;

/**
 * Whether this process's first launch has been reported yet. The flag is set at each process
 * start and cleared once, by the first reporter.
 */
public final class AccountLaunchState {
    private static volatile boolean firstLaunch = true;

    private AccountLaunchState() {
    }

    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    public static void markFirstLaunchDone() {
        firstLaunch = false;
    }
}
