/*
 * Analytics event types for splash ads, serialized through their Gson field names.
 * SplashAdManager.trackAdEvent creates the SplashAdEvent subclasses from SDK labels, and they
 * carry aid, ad_position and _ad_flag. ImageDownloadFailedEvent and SplashLoadFailedEvent extend
 * JsonAsyncEvent directly and are filled by downloadImage and fetchAdConfig when these catch an
 * exception.
 */
package com.ss.android.application.app.splash;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

public class SplashEvents {

    public static class AdClickEvent extends SplashAdEvent {
        @Override
        public String getEventName() {
            return "ad_click";
        }
    }

    public static class AdShowEvent extends SplashAdEvent {
        @Override
        public String getEventName() {
            return "ad_show";
        }
    }

    public static class AdSkipEvent extends SplashAdEvent {
        @Override
        public String getEventName() {
            return "ad_skip";
        }
    }

    public static class DownloadImageFailedEvent extends SplashAdEvent {
        @Override
        public String getEventName() {
            return "download_image_failed";
        }
    }

    public static class DownloadImageSucceedEvent extends SplashAdEvent {
        @Override
        public String getEventName() {
            return "download_image_succeed";
        }
    }

    /**
     * Not the same as DownloadImageFailedEvent: this one comes from the app's own downloadImage,
     * the other from the SDK's download_image_failed label.
     */
    public static class ImageDownloadFailedEvent extends JsonAsyncEvent {
        @SerializedName("using_ttnet")
        public boolean usingTTNet;
        @SerializedName("url")
        public String url;
        @SerializedName("error_message")
        public String errorMessage;
        @SerializedName("path")
        public String path;

        @Override
        public String getEventName() {
            return "rd_splash_image_download_failed";
        }
    }

    public static class PlayBreakEvent extends SplashAdEvent {
        @Override
        public String getEventName() {
            return "play_break";
        }
    }

    public static class PlayOverEvent extends SplashAdEvent {
        @Override
        public String getEventName() {
            return "play_over";
        }
    }

    /**
     * Sent only from fetchAdConfig's catch block, carrying only the exception message.
     */
    public static class SplashLoadFailedEvent extends JsonAsyncEvent {
        @SerializedName("error_message")
        public String errorMessage;

        @Override
        public String getEventName() {
            return "rd_splash_load_ad_failed";
        }
    }

    /**
     * Mapped from the SDK label not_showing_reason, with a splash_ prefix added to the event name,
     * as SplashShouldShowEvent does for should_show.
     */
    public static class SplashNotShowingEvent extends SplashAdEvent {
        @Override
        public String getEventName() {
            return "splash_not_showing_reason";
        }
    }

    public static class SplashShouldShowEvent extends SplashAdEvent {
        @Override
        public String getEventName() {
            return "splash_should_show";
        }
    }

    /**
     * aid and ad_position stay null until reportAdEvent sets them.
     */
    public static abstract class SplashAdEvent extends JsonAsyncEvent {
        @SerializedName("aid")
        public String mAdId;
        @SerializedName("ad_position")
        public String mAdPosition;
        /**
         * Fixed at 1 for every subclass instance and serialized with it.
         */
        @SerializedName("_ad_flag")
        public final int mAdFlag = 1;
    }
}
