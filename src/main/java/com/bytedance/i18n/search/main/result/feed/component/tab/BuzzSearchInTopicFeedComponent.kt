/*
 * Configures the search feed for searching inside one topic. onCreate registers with the default
 * EventBus and writes the topic's forum id into the feed extras; onDestroy unregisters, and while
 * registered, each deleted-article event removes that item from the feed.
 */
package com.bytedance.i18n.search.main.result.feed.component.tab

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.setFeedExtraConfigs
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.search.main.result.feed.component.tab.base.BaseSearchFeedBinderComponent
import com.ss.android.buzz.feed.FeedExtras
import com.ss.android.buzz.eventbus.ArticleDeleteEvent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuzzSearchInTopicFeedComponent(
    private val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : BaseSearchFeedBinderComponent(
    fragment = fragment,
    feedEventManager = feedEventManager
) {

    private val topicIdKey = "topic_id"
    private val forumIdKey = "forum_id"

    override fun getSearchTab(): String = "search_in_topic"

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Guarded so destroy works even if the component never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * What the bus registration listens for (the topic feed's own handler, BuzzTopicDetailComponentV2):
     * a post deleted leaves the topic's results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteEvent(deleteEvent: ArticleDeleteEvent) {
        // Skipped once the fragment has no view; isDeleted is compared to true, so null counts as
        // not deleted.
        if (fragment.view != null && deleteEvent.isDeleted == true) {
            fragment.engine.removeItemsByIds(listOf(deleteEvent.itemId.toLong()))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // requireArguments throws if the fragment has none; a missing or non-numeric forum_id
        // gives 0, so "123" becomes 123L and "abc" becomes 0L.
        val forumId = fragment.requireArguments().getString(forumIdKey)?.toLongOrNull() ?: 0L
        fragment.feedContext.setFeedExtraConfigs(
            FeedExtras(
                mapOf(
                    "super_topic_id" to forumId,
                    "go_detail_bundle" to Bundle().apply {
                        // The same forum id goes to super_topic_id and under topic_id in
                        // go_detail_bundle.
                        putLong(topicIdKey, forumId)
                    }
                )
            )
        )
    }
}
