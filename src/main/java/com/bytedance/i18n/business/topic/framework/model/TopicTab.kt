package com.bytedance.i18n.business.topic.framework.model

import androidx.fragment.app.Fragment

/**
 * A topic page's fragment and the tag its host adds it under.
 */
class TopicTab(val fragment: Fragment, val tag: String)
