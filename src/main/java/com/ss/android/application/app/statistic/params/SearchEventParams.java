package com.ss.android.application.app.statistic.params;

import com.ss.android.framework.statistic.event.StatParams;

/**
 * The search page's params that its web page's events carry: its source and its view.
 */
public class SearchEventParams extends StatParams {
}
