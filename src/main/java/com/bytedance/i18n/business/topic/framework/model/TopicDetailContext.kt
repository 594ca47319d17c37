/*
 * Bundles the topic detail data: a possibly absent host activity, the topic and the
 * event-parameter helper.
 */
package com.bytedance.i18n.business.topic.framework.model

import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.EventParamHelper

data class TopicDetailContext(
    val activity: FragmentActivity?,
    val buzzTopic : BuzzTopic,
    val eventHelper: EventParamHelper
)
