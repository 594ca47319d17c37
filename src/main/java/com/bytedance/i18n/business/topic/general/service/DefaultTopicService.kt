/*
 * Fallback topic entry that does nothing. No tab is enabled, createFragment returns a plain empty
 * Fragment, and startUgc and openTopic ignore their arguments.
 */
package com.bytedance.i18n.business.topic.general.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzTopic
import com.ss.android.detailaction.DetailActionParams

@ServiceBinding(TopicGeneralEntry::class)
class DefaultTopicService : TopicGeneralEntry {
    override fun isTabEnabled(tabType: Int): Boolean {
        return false
    }

    override fun createFragment(tabType: Int): Fragment {
        return Fragment()
    }

    override fun startUgc(activity: FragmentActivity, type: Int) {
    }

    override fun openTopic(activity: FragmentActivity, topic: BuzzTopic?, pagePosition: DetailActionParams) {
    }
}
