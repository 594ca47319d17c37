package com.bytedance.i18n.networkspeed;

/**
 * The app's network speed sampler. The server's video settings switch it on or off
 * (network_speed_enable).
 */
public final class NetworkSpeedUtil {
    private static volatile boolean enabled = false;

    private NetworkSpeedUtil() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
