package com.bytedance.i18n.business.topic.general.impl.config

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.framework.config.CreateFeedOption
import com.bytedance.i18n.business.topic.framework.config.FeedConfigProvider
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.dynamic.chatroom.ChatRoomFragment
import com.ss.android.football.event.FootballEventListener

/**
 * A topic's chat room tab: tab_style 1 with the room's live_id. Without a live id it yields
 * nothing, and the adapter falls back to the plain feed.
 */
@ServiceBinding(value = FeedConfigProvider::class)
class ChatRoomFeedConfig : FeedConfigProvider {
    override fun getTabStyle(): Int = 1

    override fun createFeed(activity: FragmentActivity, option: CreateFeedOption): Fragment? {
        if (!option.tabInfo.hasLiveId()) {
            return null
        }
        return ChatRoomFragment.newInstance(
            option.tabInfo.liveId,
            option.eventParamHelper,
            FootballEventListener(),
            option.topicId.toString()
        )
    }
}
