package com.ss.android.framework.statistic.asyncevent;

/**
 * The feed actions config (the server's "feed_actions" JSON object) as Gson reads it.
 */
public class StatisticNode {
}
