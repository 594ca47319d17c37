/*
 * Finds a topic page's fragments in an activity's fragment manager by fixed tags and routes tab
 * queries to the list fragment. getTopicModel builds a HeloTopicDetailFragment under the same tag
 * that getListFragment later searches for, so tab calls only work once that fragment has been
 * added with this tag. If the fragment is missing or has another type, tab lookups degrade:
 * getTabIndex gives -1, getTabView and createTopicFragment give null, and selectTab does nothing.
 */
package com.bytedance.i18n.business.topic.framework.viewcache

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.topic.framework.TopicDataSource
import com.bytedance.i18n.business.topic.framework.TopicFragmentProvider
import com.bytedance.i18n.business.topic.framework.fragment.HeloTopicDetailFragment
import com.bytedance.i18n.business.topic.framework.model.TopicTab
import com.bytedance.i18n.business.topic.framework.viewmodel.TopicViewModel
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(TopicFragmentProvider::class)
class TopicFragmentAccessorImpl : TopicFragmentProvider {

    private var attached: Boolean = true

    override fun setTopicVisible(visible: Boolean) {
        attached = visible
    }

    /**
     * A safe cast: it yields null both for a null fragment and for any other fragment type, which
     * is why every caller chains with ?.
     */
    private fun Fragment?.asTopicDetailFragment() = this as? HeloTopicDetailFragment


    override fun getHeaderFragment(activity: FragmentActivity): Fragment? {
        return activity.supportFragmentManager
            .findFragmentByTag("tag_generals_fragment")
    }

    override fun getListFragment(activity: FragmentActivity): Fragment? {
        return activity.supportFragmentManager
            .findFragmentByTag("tag_helo_topic_detail_fragment")
    }

    override fun getTopicTabs(activity: FragmentActivity): TopicDataSource {
        // The ViewModel is scoped to the activity, so repeated calls for one activity share the
        // same TopicViewModel.
        return ViewModelProviders.of(activity).get(TopicViewModel::class.java)
    }

    override fun createTopicFragment(activity: FragmentActivity): Fragment? {
        // Nothing is created here; this returns the detail fragment's currentFragment, or null if
        // the detail fragment is absent.
        return getListFragment(activity).asTopicDetailFragment()?.currentFragment
    }

    override fun getTopicModel(topicId: Long, needPushData: Boolean): TopicTab {
        return TopicTab(
            HeloTopicDetailFragment.newInstance(topicId, needPushData),
            "tag_helo_topic_detail_fragment"
        )
    }

    override fun getTabIndex(activity: FragmentActivity, tabNameEn: String): Int {
        return getListFragment(activity).asTopicDetailFragment()?.indexOfTab(tabNameEn) ?: -1
    }


    override fun getTabView(activity: FragmentActivity, index: Int): View? {
        return getListFragment(activity).asTopicDetailFragment()?.findViewByIdSafely(index)
    }

    override fun selectTab(activity: FragmentActivity, index: Int) {
        getListFragment(activity).asTopicDetailFragment()?.setCurrentTab(index)
    }
}
