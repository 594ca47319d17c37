/*
 * Looks up the TopicViewModel scoped to the given activity on every call and returns one of its
 * LiveData fields, so callers passing the same activity observe the same streams. The mapping does
 * not follow the names: page state comes from summary, header state from pageState, filter state
 * from sortState, emptiness from refreshing and list state from loadState.
 */
package com.bytedance.i18n.business.topic.framework.dispatch

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.topic.framework.model.TopicAppBarEvent
import com.bytedance.i18n.business.topic.framework.model.TopicFilterState
import com.bytedance.i18n.business.topic.framework.model.TopicHeaderState
import com.bytedance.i18n.business.topic.framework.model.TopicPageState
import com.bytedance.i18n.business.topic.framework.livedata.TopicLiveDataProvider
import com.bytedance.i18n.business.topic.framework.viewmodel.TopicViewModel
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(value = TopicLiveDataProvider::class)
class TopicLiveDataProviderImpl : TopicLiveDataProvider {

    override fun isLoading(activity: FragmentActivity): LiveData<Boolean> {
        // ViewModelProviders.of(activity) creates the view model on the first request and returns
        // the stored instance afterwards, for as long as the activity's view model store lives.
        return ViewModelProviders.of(activity).get(TopicViewModel::class.java).loadingFlag
    }

    override fun getPageState(activity: FragmentActivity): LiveData<TopicPageState> {
        return ViewModelProviders.of(activity).get(TopicViewModel::class.java).summary
    }

    override fun getHeaderState(activity: FragmentActivity): LiveData<TopicHeaderState> {
        return ViewModelProviders.of(activity).get(TopicViewModel::class.java).pageState
    }

    override fun getFilterState(activity: FragmentActivity): LiveData<TopicFilterState> {
        return ViewModelProviders.of(activity).get(TopicViewModel::class.java).sortState
    }

    override fun isEmpty(activity: FragmentActivity): LiveData<Boolean> {
        return ViewModelProviders.of(activity).get(TopicViewModel::class.java).refreshing
    }

    override fun getListState(activity: FragmentActivity): LiveData<TopicAppBarEvent> {
        return ViewModelProviders.of(activity).get(TopicViewModel::class.java).loadState
    }
}
