package com.ss.android.application.app.opinions.hashtag.tab

import com.ss.android.application.app.opinions.hashtag.adapter.HashtagTabItem
import com.ss.android.application.app.opinions.hashtag.entity.HashtagInfo

/**
 * The tabs of a hashtag page by its kind: a hashtag's posts popular (545) and latest (520); a
 * football team's or league's also their matches' posts (521).
 */
object HashtagTabFactory {
    fun createDefaultTabs(info: HashtagInfo, forumId: Long): List<HashtagTabItem> = listOf(
        HashtagTabItem("Popular", "545", forumId, "0"),
        HashtagTabItem("Latest", "520", forumId, "1")
    )

    fun createTeamTabs(info: HashtagInfo, forumId: Long): List<HashtagTabItem> =
        createDefaultTabs(info, forumId) + HashtagTabItem("Matches", "521", forumId, "0")

    fun createFootballTabs(info: HashtagInfo, forumId: Long): List<HashtagTabItem> =
        createDefaultTabs(info, forumId) + HashtagTabItem("Matches", "521", forumId, "0")
}
