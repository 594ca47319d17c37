package com.bytedance.i18n.business.topic.uicommon.view.titlebar

import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Told when a topic title bar's search icon is tapped.
 */
interface ClickSearchListener {
    fun onSearchClick()

    /**
     * The tap on the bar bound to topic, with the bar's event params.
     */
    fun searchClick(eventParamHelper: EventParamHelper, topic: BuzzTopic) = onSearchClick()
}
