package com.ss.android.media.config;

/**
 * The bitrate videos start playing at, set once at start-up from the bitrate provider's cap.
 */
public class VideoBitrateSetter {
    public static final VideoBitrateSetter instance = new VideoBitrateSetter();

    private volatile int bitrate;

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getBitrate() {
        return bitrate;
    }
}
