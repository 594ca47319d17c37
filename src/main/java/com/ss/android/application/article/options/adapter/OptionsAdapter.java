package com.ss.android.application.article.options.adapter;

import com.ss.android.framework.statistic.asyncevent.StatisticEvent;

/**
 * The options of a list: each option is an event, told by its position.
 */
public class OptionsAdapter {
    public interface OnItemListener {
        void onItemShown(StatisticEvent event, int position);

        void onItemSelected(StatisticEvent event, int position, int selectedType);

        void onItemUnselected(StatisticEvent event, int position, int selectedType);

        void onItemClick(StatisticEvent event, int position);
    }
}
