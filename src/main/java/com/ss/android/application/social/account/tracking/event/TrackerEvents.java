package com.ss.android.application.social.account.tracking.event;

/**
 * A placeholder for all the event parameters
 */
public class TrackerEvents {
    /**
     * Parameters for a click event sender
     */
    public static class TrackerClickParams {
        public String page;
        public String eventName;
        public String source;
        public String label;
    }

    /**
     * Parameters for a show event sender
     */
    public static class TrackerShowParams {
        public String page;
        public String eventName;
        public String source;
        public String label;
        public long endTime;
        public int type;
        /**
         * Defaults to -1, so an unset index differs from position 0.
         */
        public int index = -1;
        public String url;
        public String title;
        /**
         * Boxed fields stay null when not set, unlike the primitive fields, which default to zero.
         */
        public Integer count;
        public long durationMs;
        public Long startTime;


        public Long timestamp;

        public int level;

        public String extra;
    }
}
