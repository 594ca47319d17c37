package com.ss.android.ad.splash.utils;

import com.ss.android.ad.splash.core.share.SplashAdInfo2;

import java.io.File;

public class AdUrlUtils {

    /**
     * The downloaded file of the video when there is one, else its url; null without a video.
     */
    public static String getVideoPath(SplashAdInfo2 info) {
        if (info == null) {
            return null;
        }
        String local = info.getLocalPath();
        if (!StringUtils2.isEmpty(local) && new File(local).exists()) {
            return local;
        }
        return info.getUrl();
    }
}
