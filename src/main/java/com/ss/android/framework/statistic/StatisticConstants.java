package com.ss.android.framework.statistic;

import com.ss.android.detailaction.DetailActionParams;

/**
 * Positions the older pages report their actions from.
 */
public class StatisticConstants {
    public static class Share {
        public static final DetailActionParams DEFAULT = new DetailActionParams("default");
    }
}
