package com.ss.android.framework.statistic;

/**
 * A page that holds the statistic params of what it shows; pages opened from it start from them.
 */
public interface StatisticProvider {
    EventParamHelper getStatisticHelper();
}
