package com.ss.android.application.app.core;

/**
 * The double-tap-to-like settings from the server: whether it is on, how many times its tip may
 * show and how long the tip stays, in milliseconds. One shared instance.
 */
public class DoubleTapTipConfig {
    private static final DoubleTapTipConfig INSTANCE = new DoubleTapTipConfig();

    public boolean enabled = false;
    public int maxShowTimes = 1;
    public int durationMillis = 3000;

    public static DoubleTapTipConfig getInstance() {
        return INSTANCE;
    }
}
