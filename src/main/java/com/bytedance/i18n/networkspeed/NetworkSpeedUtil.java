package com.bytedance.i18n.networkspeed;

import com.bytedance.i18n.networkspeed.config.NetworkSpeedConfigBuilder;

import java.util.ArrayDeque;

import org.json.JSONArray;

/**
 * The app's network speed sampler: while the server's video settings switch it on
 * (network_speed_enable), the video data loader's transfers are recorded as speed samples.
 */
public final class NetworkSpeedUtil {
    private static final int MAX_SAMPLES = 100;
    private static final ArrayDeque<long[]> samples = new ArrayDeque<>();
    private static volatile boolean enabled = false;
    // The media config's sampler settings; until one is applied, up to MAX_SAMPLES are kept and none
    // expires.
    private static volatile NetworkSpeedConfigBuilder config;

    private NetworkSpeedUtil() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Applies the media config's sampler settings: samples beyond the maximum count, or older than
     * the expiry time, are dropped from now on.
     */
    public static void updateConfig(NetworkSpeedConfigBuilder newConfig) {
        config = newConfig;
        synchronized (samples) {
            trim(System.currentTimeMillis());
        }
    }

    private static void trim(long now) {
        NetworkSpeedConfigBuilder current = config;
        int max = current == null || current.getSpeedSampleMaxSize() <= 0 ? MAX_SAMPLES : current.getSpeedSampleMaxSize();
        while (samples.size() > max) {
            samples.removeFirst();
        }
        if (current != null && current.getSampleExpireTime() > 0) {
            long oldest = now - current.getSampleExpireTime() * 1000L;
            while (!samples.isEmpty() && samples.peekFirst()[0] < oldest) {
                samples.removeFirst();
            }
        }
    }

    /**
     * The speed of the kept samples, in bytes per millisecond (all their bytes over all their
     * time), or -1 without samples.
     */
    public static long getCurrentSpeed() {
        synchronized (samples) {
            trim(System.currentTimeMillis());
            long time = 0;
            long amount = 0;
            for (long[] sample : samples) {
                time += sample[1];
                amount += sample[2];
            }
            return time > 0 ? amount / time : -1;
        }
    }

    /**
     * The samples kept from the last limitTime ms, oldest first, each as its time stamp, duration
     * and bytes.
     */
    public static JSONArray getRecentSpeeds(int limitTime) {
        JSONArray array = new JSONArray();
        synchronized (samples) {
            long now = System.currentTimeMillis();
            trim(now);
            for (long[] sample : samples) {
                if (now - sample[0] <= limitTime) {
                    JSONArray item = new JSONArray();
                    item.put(sample[0]).put(sample[1]).put(sample[2]);
                    array.put(item);
                }
            }
        }
        return array;
    }

    /**
     * One transfer: amount bytes in timeMs milliseconds.
     */
    public static void recordSpeed(long timeMs, long amount) {
        if (!enabled || timeMs <= 0) {
            return;
        }
        synchronized (samples) {
            long now = System.currentTimeMillis();
            samples.addLast(new long[]{now, timeMs, amount});
            trim(now);
        }
    }
}
