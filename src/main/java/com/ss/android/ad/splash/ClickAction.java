package com.ss.android.ad.splash;

/**
 * What a tap on a splash ad does: open the ad's url entries (1) or nothing (0).
 */
public class ClickAction {
    public int type;

    public ClickAction(int type) {
        this.type = type;
    }
}
