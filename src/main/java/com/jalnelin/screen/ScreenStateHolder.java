package com.jalnelin.screen;

/**
 * The latest screen state seen by the screen receiver, kept for the process.
 */
public class ScreenStateHolder {
    private static volatile boolean sScreenOn = true;

    public static void setScreenOn(boolean screenOn) {
        sScreenOn = screenOn;
    }
}
