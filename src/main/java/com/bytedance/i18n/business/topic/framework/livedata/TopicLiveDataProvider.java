/*
 * Supplies observable state for a topic page, each stream obtained for the hosting activity: page,
 * header and filter state, empty and loading flags, and app-bar events.
 */
package com.bytedance.i18n.business.topic.framework.livedata;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.bytedance.i18n.business.topic.framework.model.TopicAppBarEvent;
import com.bytedance.i18n.business.topic.framework.model.TopicFilterState;
import com.bytedance.i18n.business.topic.framework.model.TopicHeaderState;
import com.bytedance.i18n.business.topic.framework.model.TopicPageState;

public interface TopicLiveDataProvider {
    LiveData<TopicPageState> getPageState(FragmentActivity activity);

    LiveData<TopicHeaderState> getHeaderState(FragmentActivity activity);

    LiveData<TopicFilterState> getFilterState(FragmentActivity activity);

    LiveData<Boolean> isEmpty(FragmentActivity activity);

    LiveData<Boolean> isLoading(FragmentActivity activity);

    /**
     * Returns TopicAppBarEvent values, not a list-specific state type.
     */
    LiveData<TopicAppBarEvent> getListState(FragmentActivity activity);
}
