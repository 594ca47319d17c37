package com.bytedance.ad.symphony;

/**
 * The ad SDK's debug switch: on, providers log more and ask for the config's debug placement ids.
 */
public class AdSdkDebug {
    private static volatile boolean debugMode;

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
