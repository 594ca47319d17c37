package com.bytedance.i18n.networkspeed;

import java.util.ArrayDeque;

/**
 * The app's network speed sampler: while the server's video settings switch it on
 * (network_speed_enable), the video data loader's transfers are recorded as speed samples.
 */
public final class NetworkSpeedUtil {
    private static final int MAX_SAMPLES = 100;
    private static final ArrayDeque<long[]> samples = new ArrayDeque<>();
    private static volatile boolean enabled = false;

    private NetworkSpeedUtil() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * One transfer: amount bytes in timeMs milliseconds.
     */
    public static void recordSpeed(long timeMs, long amount) {
        if (!enabled || timeMs <= 0) {
            return;
        }
        synchronized (samples) {
            if (samples.size() == MAX_SAMPLES) {
                samples.removeFirst();
            }
            samples.addLast(new long[]{System.currentTimeMillis(), timeMs, amount});
        }
    }
}
