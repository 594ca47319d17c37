package com.ss.android.application.article.dislike.action;

import com.ss.android.framework.statistic.asyncevent.StatisticEvent;

import java.util.List;

/**
 * Hears the dislike panel of an article: the reasons chosen once it is sent, a tap, a cancel.
 */
public interface DislikeCallback {
    void onDislikeSuccess(StatisticEvent structElem, List<? extends StatisticEvent> menus);

    void onDislikeClick(StatisticEvent structElem);

    void onDislikeCancel(StatisticEvent structElem);
}
