package com.ss.android.application.article.dislike.action;

import com.ss.android.framework.statistic.asyncevent.StatisticEvent;

/**
 * Hears the rows of a dislike list: a checked or unchecked row (with the row's level, 0 for a
 * top-level row), a selected toggle, a tapped reason.
 */
public interface DislikeActionListener {
    void onItemChecked(StatisticEvent item, int position, int level);

    void onItemUnchecked(StatisticEvent item, int position, int level);

    void onItemSelected(StatisticEvent item, int position);

    void onItemClick(StatisticEvent item, int position);
}
