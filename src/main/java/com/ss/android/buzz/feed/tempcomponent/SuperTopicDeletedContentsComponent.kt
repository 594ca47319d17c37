/*
 * Feature component for a super-topic feed page that, when created, reads the topic id from the
 * fragment arguments and stores it in the feed's extra configs, both directly and inside a bundle
 * passed on when opening details.
 */
package com.ss.android.buzz.feed.tempcomponent

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.setFeedExtraConfigs
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.PageFragmentComponent
import com.ss.android.buzz.feed.FeedExtras
import com.ss.android.buzz.feed.framework.MainFeedFragment

class SuperTopicDeletedContentsComponent(
    val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager,
) : PageFragmentComponent(feedEventManager) {
    companion object {
    }

    /**
     * 把参数里的 forum_id 作为超话 id 写入 feed 的额外配置。
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // requireArguments throws when the fragment has no arguments; a missing or non-numeric
        // forum_id becomes 0, so "abc" or no key both give 0L.
        val superTopicId = fragment.requireArguments().getString("forum_id")?.toLongOrNull() ?: 0L
        val feedContext = fragment.requireFeedController()
        feedContext.setFeedExtraConfigs(
            FeedExtras(
                mapOf(
                    "super_topic_id" to superTopicId,
                    "go_detail_bundle" to Bundle().apply {
                        putLong("topic_id", superTopicId)
                    }
                )
            )
        )
    }
}
