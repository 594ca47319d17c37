package com.bytedance.i18n.business.topic.framework

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.business.topic.framework.model.TopicTab
import com.ss.android.buzz.BuzzTopic
import com.ss.android.utils.networkenhance.valueobj.Resource

class DefaultTopicService : TopicFragmentProvider {
    /**
     * Written by setTopicVisible; no method in this class reads it.
     */
    @JvmField
    var enabled = true

    override fun setTopicVisible(visible: Boolean) {
        enabled = visible
    }

    override fun getTopicTabs(activity: FragmentActivity): TopicDataSource {
        return EmptyTopicViewModel()
    }

    /**
     * Each call returns a new blank Fragment paired with an empty title, whatever the id or
     * refresh flag.
     */
    override fun getTopicModel(topicId: Long, refresh: Boolean): TopicTab {
        return TopicTab(Fragment(), "")
    }

    /**
     * -1 is returned for every tab name, meaning no tab index.
     */
    override fun getTabIndex(activity: FragmentActivity, tabNameEn: String): Int {
        return -1
    }

    override fun createTopicFragment(activity: FragmentActivity): Fragment? {
        return null
    }

    override fun selectTab(activity: FragmentActivity, index: Int) {
    }

    override fun getTabView(activity: FragmentActivity, index: Int): View? {
        return null
    }

    override fun getHeaderFragment(activity: FragmentActivity): Fragment? {
        return null
    }

    override fun getListFragment(activity: FragmentActivity): Fragment? {
        return null
    }

    /**
     * Topic source that never holds data.
     */
    class EmptyTopicViewModel : TopicDataSource {
        /**
         * Each call hands out a new MutableLiveData with no value, so observers are not notified
         * unless a value is set on it later.
         */
        override fun <MODEL : BuzzTopic> observeTopic(): LiveData<Resource<MODEL>> {
            return MutableLiveData()
        }

        override fun <MODEL : BuzzTopic> getTopic(): MODEL? {
            return null
        }
    }
}
