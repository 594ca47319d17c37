package com.bytedance.i18n.business.topic.uicommon.view.titlebar;

import com.ss.android.buzz.BuzzTopic;
import com.ss.android.framework.statistic.EventParamHelper;

/**
 * Told when a topic title bar's search icon is tapped.
 */
public interface ClickSearchListener {
    void onSearchClick();

    /**
     * The tap on the bar bound to topic, with the bar's event params.
     */
    default void searchClick(EventParamHelper eventParamHelper, BuzzTopic topic) {
        onSearchClick();
    }
}
