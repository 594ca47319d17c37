package com.bytedance.i18n.business.topic.framework.model

import androidx.fragment.app.Fragment
import com.ss.android.uilib.appbar.AppBarStateChangeListener

/**
 * The page's state code; 1 asks the title bar to expand.
 */
class TopicPageState(val state: Int)

/**
 * The header's scroll offset, in pixels.
 */
class TopicHeaderState(val state: Int)

/**
 * The list's app bar state (expanded, collapsed or between).
 */
class TopicAppBarEvent(val state: AppBarStateChangeListener.State)

/**
 * The tab fragment now selected in the list, null before one is shown.
 */
class TopicFilterState(val fragment: Fragment?)
