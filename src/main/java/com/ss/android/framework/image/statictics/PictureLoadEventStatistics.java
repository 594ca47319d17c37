package com.ss.android.framework.image.statictics;

/**
 * Picture load event statistics.
 */
public class PictureLoadEventStatistics {
    /**
     * The picture load event config the server sends in the app settings.
     */
    public static class PictureLoadEventConfig {
    }
}
