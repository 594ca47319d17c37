/*
 * Service bound to TopicGeneralEntry that creates topic detail fragments, decides whether a tab
 * type is enabled, and forwards UGC-start and share actions. Those actions go to the activity's
 * header fragment, and only when that fragment is a TopicDetailGeneralFragment.
 */
package com.bytedance.i18n.business.topic.general.impl

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.topic.framework.TopicFragmentProvider
import com.bytedance.i18n.business.topic.general.service.TopicGeneralEntry
import com.bytedance.i18n.business.topic.general.service.detailsettings.TopicCallbackRegistry
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzTopic
import com.ss.android.detailaction.DetailActionParams

@ServiceBinding(value = TopicGeneralEntry::class)
class TopicGeneralServiceImpl : TopicGeneralEntry {
    override fun createFragment(tabType: Int): Fragment {
        return TopicDetailGeneralFragment.newInstance(tabType)
    }

    override fun isTabEnabled(tabType: Int): Boolean {
        // A tab is enabled when its type is in the launcher-optimized scope or the legacy setting
        // enables all tabs; the legacy setting is checked only when the scope lacks the type.
        return ServiceFactory.get(TopicCallbackRegistry::class.java).getCallback().launcherOptimizedScope.contains(tabType)
                || ServiceFactory.get(LegacyTopicSettings::class.java).enableAllTabs()
    }

    override fun startUgc(activity: FragmentActivity, type: Int) {
        var headerFragment: Fragment? = ServiceFactory.get(TopicFragmentProvider::class.java).getHeaderFragment(activity)
        // A header fragment of any other type is treated as absent, so the call does nothing
        // instead of failing a cast.
        if (headerFragment !is TopicDetailGeneralFragment) {
            headerFragment = null
        }
        val topicDetailGeneralFragment = headerFragment as TopicDetailGeneralFragment?
        if (topicDetailGeneralFragment != null) {
            topicDetailGeneralFragment.startUgc(type)
        }
    }

    override fun openTopic(activity: FragmentActivity, topic: BuzzTopic?, pagePosition: DetailActionParams) {
        var headerFragment: Fragment? = ServiceFactory.get(TopicFragmentProvider::class.java).getHeaderFragment(activity)
        // The same type check as in startUgc applies here, so openTopic does nothing without a
        // TopicDetailGeneralFragment header.
        if (headerFragment !is TopicDetailGeneralFragment) {
            headerFragment = null
        }
        val topicDetailGeneralFragment = headerFragment as TopicDetailGeneralFragment?
        if (topicDetailGeneralFragment != null) {
            // Opening a topic here is handled as a share through the header fragment, passing
            // along the activity, the possibly null topic and the detail action params.
            topicDetailGeneralFragment.shareTopic(activity, topic, pagePosition)
        }
    }
}
