package com.inmobi.sdk;

import android.content.Context;

/**
 * Stand-in for the InMobi SDK's entry point (the SDK is not served by the registry): keeps the
 * account id it is started with and its log level.
 */
public final class InMobiSdk {
    public enum LogLevel {
        NONE, ERROR, DEBUG
    }

    private static volatile String accountId;
    private static volatile LogLevel logLevel = LogLevel.NONE;

    public static void init(Context context, String account) {
        accountId = account;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static LogLevel getLogLevel() {
        return logLevel;
    }
}
