/*
 * Builds the two fragments of a topic detail page and swaps them, choosing them by the topic's
 * type through TopicPageConfig services. The generals fragment goes into layout_container through
 * the outer FragmentManager, and the header goes into topic_collapsing_toolbar through the child
 * manager. showTopic rebuilds both only when the topic type changes. updateTopic reuses fragments
 * found by tag and creates only the missing ones. Before a fragment is committed it receives the
 * topic and event helper if it implements TopicStatisticsCallback. The header also gets a
 * lifecycle observer that dispatches a TopicFrameworkImpl on onCreate, and observedHeaderFragment
 * records which header already has one.
 */
package com.bytedance.i18n.business.topic.framework

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.topic.framework.config.TopicPageConfig
import com.bytedance.i18n.business.topic.framework.config.TopicTypeLabels
import com.bytedance.i18n.business.topic.framework.action.TopicActionDispatcher
import com.bytedance.i18n.business.topic.framework.model.TopicDetailContext
import com.bytedance.i18n.business.topic.framework.statistics.TopicStatisticsCallback
import com.bytedance.i18n.business.topic.general.service.TopicGeneralEntry
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class TopicPageController {
    /**
     * Last topic shown; showTopic compares its type to decide whether to rebuild, and both entry
     * points overwrite it.
     */
    @JvmField
    var currentTopic: BuzzTopic? = null

    // The header fragment that already carries the dispatch observer.
    private var observedHeaderFragment: Fragment? = null

    companion object

    /**
     * Configs are reloaded on every call. Because the lookup falls back to the type 0 config, a
     * generals fragment is built for any topic type once such a config exists. TopicGeneralEntry
     * builds that fragment from the raw topic type, not from the matched config.
     */
    private fun createGeneralsFragment(topicDetailContext: TopicDetailContext): Fragment? {
        val configs = ServiceFactory.iterator(TopicPageConfig::class.java).asSequence().toList()
        return if (findConfigByTopicType(configs, topicDetailContext.buzzTopic.topicType) != null) {
            ServiceFactory.get(TopicGeneralEntry::class.java).createFragment(topicDetailContext.buzzTopic.topicType)
        } else {
            null
        }
    }

    /**
     * Unlike the generals fragment, the header is created by the matched config itself and
     * receives the whole detail context.
     */
    private fun createHeaderFragment(topicDetailContext: TopicDetailContext): Fragment? {
        val config = findConfigByTopicType(
            ServiceFactory.iterator(TopicPageConfig::class.java).asSequence().toList(),
            topicDetailContext.buzzTopic.topicType
        )
        return config?.createFragment(topicDetailContext)
    }

    // Falls back to the config registered for type 0 when no config matches the topic type.
    private fun findConfigByTopicType(list: List<TopicPageConfig>, topicType: Int): TopicPageConfig? {
        // The topic type is compared against layoutId. For example, with configs whose layoutId is
        // 0 and 5, type 5 picks the second and type 7 picks the first; with no layoutId 0 config,
        // type 7 gives null.
        return list.firstOrNull { it.layoutId == topicType } ?: list.firstOrNull { it.layoutId == 0 }
    }

    /**
     * Fragments that do not implement TopicStatisticsCallback are skipped without error.
     */
    private fun dispatchTopicData(buzzTopic: BuzzTopic, fragment: Fragment?, eventParamHelper: EventParamHelper?) {
        val topicStatisticsCallback = fragment as? TopicStatisticsCallback
        topicStatisticsCallback?.onTopicEvent(buzzTopic, eventParamHelper)
    }

    fun showTopic(context: TopicDetailContext, fragmentManager: FragmentManager, childFragmentManager: FragmentManager) {
        val buzzTopic = currentTopic
        // A new topic of the same type changes nothing here; updateTopic is the path that pushes
        // fresh data into existing fragments.
        if (buzzTopic == null || buzzTopic.topicType != context.buzzTopic.topicType) {
            try {
                val oldHeaderFragment = childFragmentManager.findFragmentByTag("tag_detail_header_fragment")
                if (oldHeaderFragment != null) {
                    // Old fragments are removed with commitNow so they are gone before the
                    // replacements are queued under the same tags.
                    childFragmentManager.beginTransaction().remove(oldHeaderFragment).commitNowAllowingStateLoss()
                }
                val oldGeneralsFragment = fragmentManager.findFragmentByTag("tag_generals_fragment")
                if (oldGeneralsFragment != null) {
                    fragmentManager.beginTransaction().remove(oldGeneralsFragment).commitNowAllowingStateLoss()
                }
                val generalsFragment = createGeneralsFragment(context)
                if (generalsFragment != null) {
                    dispatchTopicData(context.buzzTopic, generalsFragment, context.eventHelper)
                    // The data is dispatched before the commit, so the fragment has it before it
                    // is attached; commitAllowingStateLoss lets this run after state is saved, at
                    // the cost of the change being lost on restore.
                    fragmentManager.beginTransaction().replace(R.id.layout_container, generalsFragment, "tag_generals_fragment").commitAllowingStateLoss()
                }
                val headerFragment = createHeaderFragment(context)
                if (headerFragment != null) {
                    dispatchTopicData(context.buzzTopic, headerFragment, context.eventHelper)
                    val headerTransaction = childFragmentManager.beginTransaction()
                    observedHeaderFragment = headerFragment
                    // The observer is added before the transaction, so it fires once the commit
                    // creates the header.
                    headerFragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onCreate(owner: LifecycleOwner) {
                            ServiceFactory.get(TopicActionDispatcher::class.java).dispatch(TopicFrameworkImpl())
                        }
                    })
                    headerTransaction.replace(R.id.topic_collapsing_toolbar, headerFragment, "tag_detail_header_fragment").commitAllowingStateLoss()
                }
                // Set only after every step succeeds, so a failed rebuild leaves the old topic and
                // the next showTopic tries again.
                currentTopic = context.buzzTopic
            } catch (e: Exception) {
                // Any failure is wrapped and reported but not rethrown, which can leave the page
                // with only some of its fragments.
                ErrorReporter.reportException(RuntimeException("TOPIC-FATAL", e))
            }
        }
    }

    fun updateTopic(context: TopicDetailContext, fragmentManager: FragmentManager, childFragmentManager: FragmentManager) {
        // Recorded up front and unconditionally, even if no fragment can be built.
        currentTopic = context.buzzTopic
        val existingGeneralsFragment = fragmentManager.findFragmentByTag("tag_generals_fragment")
        if (existingGeneralsFragment == null) {
            val generalsFragment = createGeneralsFragment(context)
            if (generalsFragment != null) {
                dispatchTopicData(context.buzzTopic, generalsFragment, context.eventHelper)
                // No tagged fragment exists here, so add is used rather than replace.
                fragmentManager.beginTransaction().add(R.id.layout_container, generalsFragment, "tag_generals_fragment").commitAllowingStateLoss()
            }
        } else {
            dispatchTopicData(context.buzzTopic, existingGeneralsFragment, context.eventHelper)
        }
        val existingHeaderFragment = childFragmentManager.findFragmentByTag("tag_detail_header_fragment")
        if (existingHeaderFragment == null) {
            val headerFragment = createHeaderFragment(context)
            if (headerFragment != null) {
                dispatchTopicData(context.buzzTopic, headerFragment, context.eventHelper)
                val headerTransaction = childFragmentManager.beginTransaction()
                observedHeaderFragment = headerFragment
                headerFragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onCreate(owner: LifecycleOwner) {
                        ServiceFactory.get(TopicActionDispatcher::class.java).dispatch(TopicFrameworkImpl())
                    }
                })
                headerTransaction.add(R.id.topic_collapsing_toolbar, headerFragment, "tag_detail_header_fragment").commitAllowingStateLoss()
            }
        } else {
            dispatchTopicData(context.buzzTopic, existingHeaderFragment, context.eventHelper)
            // An observer is attached only once per existing header.
            if (observedHeaderFragment !== existingHeaderFragment) {
                observedHeaderFragment = existingHeaderFragment
                // Lifecycle brings a new observer up to the current state, so a header that is
                // already created gets onCreate, and hence a dispatch, right away.
                existingHeaderFragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onCreate(owner: LifecycleOwner) {
                        ServiceFactory.get(TopicActionDispatcher::class.java).dispatch(TopicFrameworkImpl())
                    }
                })
            }
        }
        // Debug label with the topic type, only for local test builds.
        if (GlobalState.isLocalTest) {
            val legacyTopicSettings = ServiceFactory.getOrNull(LegacyTopicSettings::class.java)
            // A null from isTopicTypeLabelEnabled counts as disabled, and returning here ends the
            // method because the label is its last step.
            if (legacyTopicSettings == null || legacyTopicSettings.isTopicTypeLabelEnabled() != true) {
                return
            }
            val activity = context.activity
            if (activity != null) {
                // Every call that gets this far adds another TextView to the container.
                val viewGroup = activity.findViewById<View>(R.id.layout_container) as ViewGroup
                val textView = TextView(activity)
                val marginLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                marginLayoutParams.topMargin = activity.resources.getDimensionPixelSize(R.dimen.topic_debug_label_margin_top)
                textView.layoutParams = marginLayoutParams
                textView.setTextColor(ContextCompat.getColor(activity, R.color.topic_debug_label_text))
                // The label is a fixed prefix, a line break and the name TopicTypeLabels gives for
                // the topic type.
                textView.text = "only show in localtest \n" + TopicTypeLabels.typeName(context.buzzTopic.topicType)
                viewGroup.addView(textView)
            }
        }
    }
}
