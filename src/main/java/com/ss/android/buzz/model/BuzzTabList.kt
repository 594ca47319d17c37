package com.ss.android.buzz.model

/**
 * The super-group picker's name for the tab list (topic/tab_list) of a post's super topics.
 */
typealias BuzzTabList = SuperTopicListGroupDataResp
