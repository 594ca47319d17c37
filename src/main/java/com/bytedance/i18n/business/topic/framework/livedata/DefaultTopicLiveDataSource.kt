/*
 * Implements TopicLiveDataProvider without any backing state: each method ignores the activity and
 * returns a new MutableLiveData with no value set. Two calls never return the same object, so a
 * value set on one returned instance is not seen by observers of another.
 */
package com.bytedance.i18n.business.topic.framework.livedata

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.business.topic.framework.model.TopicAppBarEvent
import com.bytedance.i18n.business.topic.framework.model.TopicFilterState
import com.bytedance.i18n.business.topic.framework.model.TopicHeaderState
import com.bytedance.i18n.business.topic.framework.model.TopicPageState

class DefaultTopicLiveDataSource : TopicLiveDataProvider {
    override fun isLoading(activity: FragmentActivity): LiveData<Boolean> {
        // Never set, so its value stays null and observers are not called until something sets
        // one.
        return MutableLiveData<Boolean>()
    }

    override fun getPageState(activity: FragmentActivity): LiveData<TopicPageState> {
        return MutableLiveData<TopicPageState>()
    }

    override fun getHeaderState(activity: FragmentActivity): LiveData<TopicHeaderState> {
        return MutableLiveData<TopicHeaderState>()
    }

    override fun getFilterState(activity: FragmentActivity): LiveData<TopicFilterState> {
        return MutableLiveData<TopicFilterState>()
    }

    override fun isEmpty(activity: FragmentActivity): LiveData<Boolean> {
        return MutableLiveData<Boolean>()
    }

    override fun getListState(activity: FragmentActivity): LiveData<TopicAppBarEvent> {
        return MutableLiveData<TopicAppBarEvent>()
    }
}
