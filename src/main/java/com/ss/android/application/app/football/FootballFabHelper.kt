package com.ss.android.application.app.football

import com.google.gson.annotations.SerializedName
import com.ss.android.application.app.opinions.hashtag.entity.HashtagInfo

/**
 * The entries of a page's publish button: a plain post, on a football page also a football post;
 * each names the hashtags the new post is to carry.
 */
object FootballFabHelper {
    class FabItem(@SerializedName("type") val type: String) {
        @SerializedName("forum_list")
        val forums = mutableListOf<FabForum>()
    }

    class FabForum(@SerializedName("forum_id") val id: Long, @SerializedName("forum_name") val name: String?)

    private const val TYPE_POST = "post"
    private const val TYPE_FOOTBALL = "football"

    fun getFabConfig(): MutableList<FabItem> = mutableListOf(FabItem(TYPE_POST))

    /** Adds the football post entry, once. */
    fun applyFootballEntrance(list: MutableList<FabItem>) {
        if (list.none { it.type == TYPE_FOOTBALL }) {
            list.add(FabItem(TYPE_FOOTBALL))
        }
    }

    /** Each entry carries the hashtags, each once. */
    fun applyHashtags(list: MutableList<FabItem>, hashtags: List<HashtagInfo>) {
        for (item in list) {
            for (hashtag in hashtags) {
                if (item.forums.none { it.id == hashtag.id }) {
                    item.forums.add(FabForum(hashtag.id, hashtag.name))
                }
            }
        }
    }
}
