/*
 * Keeps the video engine's options as public static volatile fields, each with a setter that
 * stores its argument unchanged and checks nothing. Until a setter runs, every boolean reads false
 * and every int reads 0, the Java defaults, so readers see those values before start-up sets them.
 */
package com.ss.android.media.engine;

/**
 * The video engine's process-wide options, set from the stored player settings when the video
 * service starts, for the players' engines.
 */
public final class VideoEngineSettings {
    /**
     * volatile makes a value written on one thread visible to reads on any other; the fields are
     * public, so code can also write them without going through the setters.
     */
    public static volatile boolean preloaded;
    public static volatile boolean notifyBufferingDirectly;
    public static volatile int bufferingDataMs;
    public static volatile boolean useTtOption;
    public static volatile int playerNetworkTimeout;
    public static volatile boolean enableTtOption;
    public static volatile boolean option1;
    public static volatile boolean option2;
    public static volatile boolean option3;
    public static volatile boolean option4;
    public static volatile boolean option5;
    public static volatile boolean option6;
    public static volatile boolean videoLoggerNewEnable;

    /**
     * Private so the class is never instantiated; all of its state is static.
     */
    private VideoEngineSettings() {
    }

    public static void setPreloaded(boolean value) {
        preloaded = value;
    }

    public static void setNotifyBufferingDirectly(boolean value) {
        notifyBufferingDirectly = value;
    }

    public static void setBufferingDataMs(int value) {
        bufferingDataMs = value;
    }

    public static void setUseTtOption(boolean value) {
        useTtOption = value;
    }

    /**
     * Stored as given: no unit or range is enforced here, so a zero or negative value passes
     * through to readers.
     */
    public static void setPlayerNetworkTimeout(int value) {
        playerNetworkTimeout = value;
    }

    public static void setEnableTtOption(boolean value) {
        enableTtOption = value;
    }

    public static void setOption1(boolean value) {
        option1 = value;
    }

    public static void setOption2(boolean value) {
        option2 = value;
    }

    public static void setOption3(boolean value) {
        option3 = value;
    }

    public static void setOption4(boolean value) {
        option4 = value;
    }

    public static void setOption5(boolean value) {
        option5 = value;
    }

    public static void setOption6(boolean value) {
        option6 = value;
    }

    public static void setVideoLoggerNewEnable(boolean value) {
        videoLoggerNewEnable = value;
    }
}
