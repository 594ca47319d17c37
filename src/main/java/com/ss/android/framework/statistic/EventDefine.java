package com.ss.android.framework.statistic;

/**
 * Values of event params that several pages report the same way.
 */
public class EventDefine {

    /**
     * "with_tips" of the tab events: whether the tab showed its red dot.
     */
    public static class TabBadge {
        public static final int WITH_RED_DOT = 1;
        public static final int WITH_OUT_RED_DOT = 0;
    }
}
