/*
 * Supplies the fragments of a topic page for a FragmentActivity: the whole page, its header and
 * its list. It also answers tab queries: a tab's view by position, a tab's index by key, selection
 * by index, and the topic data source. Only getTopicModel, which takes a topic id and a flag, and
 * setTopicVisible work without an activity.
 */
package com.bytedance.i18n.business.topic.framework;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.business.topic.framework.model.TopicTab;

public interface TopicFragmentProvider {
    Fragment createTopicFragment(FragmentActivity fragmentActivity);

    Fragment getHeaderFragment(FragmentActivity fragmentActivity);

    Fragment getListFragment(FragmentActivity fragmentActivity);

    View getTabView(FragmentActivity fragmentActivity, int position);

    int getTabIndex(FragmentActivity fragmentActivity, String tabKey);

    TopicDataSource getTopicTabs(FragmentActivity fragmentActivity);

    TopicTab getTopicModel(long topicId, boolean flag);

    void selectTab(FragmentActivity fragmentActivity, int index);

    void setTopicVisible(boolean visible);
}
